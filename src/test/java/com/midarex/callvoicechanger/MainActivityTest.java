/*
 * Records through MainActivity while Robolectric's microphone feeds it three known buffers. It
 * then checks the WAV file written to the AudioRecorder folder, byte by byte through its 44-byte
 * header, and the screens opened next. The source set on ShadowAudioRecord is static, so
 * clearMicrophone removes it after the test. Recording runs off the main thread, so the test waits
 * for the third read before it presses stop, and that read is slowed so that stop arrives while it
 * is still in flight.
 */
package com.midarex.callvoicechanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesTheWavWithItsHeaderAndOpensChangeVoice() throws Exception {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Three buffers of sound, the third still being read when stop is pressed, then
                // reads that the recorder skips (-3).
                int read = reads.incrementAndGet();
                if (read > 3) {
                    Thread.yield();
                    return -3;
                }
                try {
                    // Only the third read sleeps, and its 300 ms gives the second click time to
                    // land in the middle of that read.
                    Thread.sleep(read == 3 ? 300 : 0);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                // Each buffer is filled with its own read number, so the byte values 1 to 3 show
                // which buffer any part of the file came from.
                Arrays.fill(data, offset, offset + size, (byte) read);
                return size;
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(new VoiceDatabaseHelper(app).getFiles().isEmpty());
        TextView status = activity.findViewById(R.id.textView3);

        activity.findViewById(R.id.btnStart).performClick();
        assertEquals("Stop Recording", status.getText().toString());
        // Waits until the recording thread has begun the third read.
        while (reads.get() < 3) {
            Thread.sleep(10);
        }
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals("Start Recording", status.getText().toString());

        File folder = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
        byte[] wav = Files.readAllBytes(new File(folder, "myvoice.wav").toPath());
        // The file must hold the 44-byte header plus at least some sound.
        assertTrue(wav.length > 44);
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size at offset 4 is the data length plus 36. For example, a file of 12332 bytes
        // holds 12288 sound bytes, so this field reads 12324.
        assertEquals(wav.length - 44 + 36, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(wav.length - 44, header.getInt(40));
        // The sound begins with the first buffer and ends with the third, so the read still in
        // flight at stop was kept.
        assertEquals(1, wav[44]);
        assertEquals(3, wav[wav.length - 1]);
        // The channel count at offset 22 and the sample rate at offset 24 give mono at 11025 Hz.
        assertEquals(1, header.getShort(22));
        assertEquals(11025, header.getInt(24));
        // The raw capture is removed once the WAV has been built.
        assertFalse(new File(folder, "record_temp.raw").exists());

        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChangeVoiceActivity.class.getName(), next.intent.getComponent().getClassName());
        // ChangeVoiceActivity is opened for a result under request code 123.
        assertEquals(123, next.requestCode);

        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), back.getComponent().getClassName());
        // Back from this screen replaces the whole task with MoreAppsActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }
}
