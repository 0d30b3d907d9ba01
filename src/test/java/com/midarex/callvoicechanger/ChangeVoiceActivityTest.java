/*
 * Before each test, 400 bytes of value 3 are written as the recording the activity reads, and a
 * ShadowAudioTrack listener is registered that checks every written buffer against them and
 * records its sample rate. The activity is built only after both are in place. The tests click or
 * long-press the voice images by id, then check the rates, SoundPool playbacks, toasts, dialogs,
 * the saved file, the database and the started intents. The listener is removed after each test
 * because ShadowAudioTrack keeps it statically.
 */
package com.midarex.callvoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.midarex.callvoicechanger.activity.ShareAudioActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChangeVoiceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The fixed place the activity is expected to read the recording from.
     */
    private final File recording = new File(Environment.getExternalStorageDirectory(), "AudioRecorder/myvoice.wav");
    /**
     * The whole file, all 400 bytes, is expected to reach the track unchanged, so nothing is
     * stripped from its start.
     */
    private final byte[] wav = new byte[400];
    private final List<Integer> rates = new ArrayList<>();
    /**
     * Every buffer the activity writes must equal the recording; each write adds one sample rate
     * to rates.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener track = (audioTrack, data, format) -> {
        assertArrayEquals(wav, data);
        rates.add(format.getSampleRate());
    };
    private ChangeVoiceActivity activity;

    @Before
    public void record() throws Exception {
        // Filled before the file is written, so the file and the expected buffer hold the same
        // bytes.
        Arrays.fill(wav, (byte) 3);
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), wav);
        ShadowAudioTrack.addAudioDataListener(track);
        activity = Robolectric.buildActivity(ChangeVoiceActivity.class).setup().get();
    }

    @After
    public void removeListener() {
        // ShadowAudioTrack keeps listeners statically, so leaving this one registered would check
        // the next test's writes against this test's buffer.
        ShadowAudioTrack.removeAudioDataListener(track);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void theSixRateVoicesHandTheRecordingToTheTrackAtTheirRates() {
        // ImageView07 is clicked first and is expected to play at 15800 and set the title shown.
        click(R.id.ImageView07);
        assertEquals("10 Years Girl Voice", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        for (int id : new int[]{R.id.ImageView03, R.id.ImageView05, R.id.imageView4, R.id.ImageView01, R.id.ImageView04}) {
            click(id);
        }
        // The rates follow the clicks in order: ImageView07 15800, ImageView03 14499, ImageView05
        // 13999, imageView4 13155, ImageView01 18500, ImageView04 8000.
        assertEquals(Arrays.asList(15800, 14499, 13999, 13155, 18500, 8000), rates);
        // Plain clicks only play; no save dialog is expected.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void thePitchVoicesPlayTheRecordingThroughSoundPool() {
        click(R.id.ImageView06);
        // The field is read again after each click, and the rate of each playback is compared
        // exactly, since the delta is 0: 1.2 for ImageView06 and 0.5 for ImageView02.
        SoundPool high = ReflectionHelpers.getField(activity, "soundPool");
        assertEquals(1.2f, shadowOf(high).getPathPlaybacks(recording.getPath()).get(0).rate, 0f);
        click(R.id.ImageView02);
        SoundPool low = ReflectionHelpers.getField(activity, "soundPool");
        assertEquals(0.5f, shadowOf(low).getPathPlaybacks(recording.getPath()).get(0).rate, 0f);
        assertEquals("Low-Pitch Girl Voice", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLongPressAsksToSave() {
        // A long press is expected to show a toast naming the voice and then the save dialog.
        activity.findViewById(R.id.ImageView01).performLongClick();
        assertEquals("Save Baby Voice ?", ShadowToast.getTextOfLatestToast());
        assertEquals("Save File as:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Types the name into the dialog's custom view, which is expected to be an EditText, presses
     * the given button and runs the work that posts. The dialog is returned so a caller can check
     * whether a new one replaced it.
     */
    private AlertDialog answer(String name, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void savingCopiesTheRecordingStoresItsSlotAndOpensShare() throws Exception {
        // Clicking first selects the 18500 voice, which is why 18500 is expected in value0 below.
        click(R.id.ImageView01);
        activity.findViewById(R.id.ImageView01).performLongClick();
        answer("hello", DialogInterface.BUTTON_POSITIVE);

        // Expected under the app name's folder in external storage as the typed name plus .wav,
        // holding the recording's exact bytes.
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/hello.wav");
        assertArrayEquals(wav, Files.readAllBytes(saved.toPath()));
        assertTrue(new VoiceDatabaseHelper(app).getFiles().contains("hello"));
        // Two activities started for a result are expected in this order: the share screen with
        // the file path and request code 123, then the intent with Id storedata.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareAudioActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(saved.getPath(), share.intent.getStringExtra("filepath"));
        assertEquals(123, share.requestCode);
        Intent store = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("storedata", store.getStringExtra("Id"));

        // Building StorePhoneData with that intent is expected to write the name and rate to slot
        // 0 of the StorePhoneData preferences.
        Robolectric.buildActivity(StorePhoneData.class, store).setup();
        assertEquals("hello", app.getSharedPreferences("StorePhoneData", 0).getString("name0", null));
        assertEquals(18500, app.getSharedPreferences("StorePhoneData", 0).getInt("value0", 0));
    }

    @Test
    public void anEmptyNameAsksAgainAndCancelDiscards() {
        activity.findViewById(R.id.ImageView01).performLongClick();
        // An empty name is expected to bring a toast and a new dialog, not the same one shown
        // again.
        AlertDialog empty = answer("", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please write proper name:", ShadowToast.getTextOfLatestToast());
        assertNotSame(empty, ShadowAlertDialog.getLatestAlertDialog());

        // Cancel is pressed on the new dialog; nothing is saved and no activity is started.
        answer("", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("File Discarded.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
