/*
 * Records microphone audio to a raw PCM file on a background thread, then wraps it in a WAV header
 * and opens ChangeVoiceActivity. One button toggles the flow: startRecording opens an AudioRecord
 * and a writer thread that loops while the volatile isRecording flag is set. stopRecording clears
 * the flag, joins the thread, releases the recorder, converts the raw file and deletes it.
 * bufferSize, set in startRecording, sizes the buffers of both the writer and the converter. Back
 * press replaces the task with MoreAppsActivity, and a result for request code 123 can finish this
 * activity.
 */
package com.midarex.callvoicechanger;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.midarex.callvoicechanger.activity.ShareAudioActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Minimum buffer size from getMinBufferSize. It is the read size for the recorder and the
     * chunk size when copying raw data into the WAV file, and it stays 0 until startRecording
     * runs.
     */
    private int bufferSize = 0;
    /**
     * Built in the constructor, before onCreate, with this activity as its context; onCreate reads
     * its file list.
     */
    VoiceDatabaseHelper history;
    TextView statusText;
    /**
     * Written by the UI thread and read by the writer thread in its loop; volatile makes the
     * cleared value visible there so the loop ends.
     */
    private volatile boolean isRecording = false;
    /**
     * Button state, used only on the UI thread: true means the next press starts a recording,
     * false means it stops one.
     */
    boolean isStopped = true;
    private AudioRecord audioRecord = null;
    private Thread recordingThread = null;

    public MainActivity() {
        this.history = new VoiceDatabaseHelper(this);
    }

    private void startRecording() {
        // At 11025 Hz mono 16-bit each sample is two bytes, so one second is 22050 bytes; the
        // minimum buffer size returned depends on the device.
        this.bufferSize = AudioRecord.getMinBufferSize(11025, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 11025, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
        // Without STATE_INITIALIZED, recording is not started, but the flag and thread below still
        // run.
        if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            this.audioRecord.startRecording();
            showToast("Recording started successfully");
        }
        // The flag is set before the thread starts, so the writer's first loop check sees true.
        this.isRecording = true;
        this.recordingThread = new Thread(new Runnable() {
            public void run() {
                MainActivity.this.writeAudioToFile();
            }
        }, "AudioRecorder Thread");
        this.recordingThread.start();
    }

    private void stopRecording() {
        // Clearing isRecording ends the writer loop; once the writer has finished, the recorder is
        // stopped and released and the field is nulled, so a second stop skips this block.
        if (this.audioRecord != null) {
            this.isRecording = false;
            try {
                // Join waits until the writer has left its loop and closed the raw file, so the
                // conversion below reads a complete file and the recorder is not released while
                // read is still using it.
                this.recordingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                this.audioRecord.stop();
            }
            this.audioRecord.release();
            this.audioRecord = null;
            this.recordingThread = null;
        }
        // Runs even when no recorder was open. The raw path is the same fixed file each time and
        // the WAV output always has the same name, so each recording overwrites the last.
        convertRawToWav(getRawTempPath(), getWavOutputPath());
        deleteTempFile();
    }

    private void writeAudioToFile() {
        // Sized to bufferSize, so each read asks for at most one full buffer.
        byte[] data = new byte[this.bufferSize];
        FileOutputStream os = null;
        try {
            // If the raw file cannot be opened, os stays null and the thread ends without reading,
            // while the recorder keeps running until stopRecording.
            os = new FileOutputStream(getRawTempPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (os != null) {
            while (this.isRecording) {
                // Error codes such as -3 (AudioRecord.ERROR_INVALID_OPERATION) are skipped; only
                // the bytes returned are written.
                int read = this.audioRecord.read(data, 0, this.bufferSize);
                if (read > 0) {
                    try {
                        os.write(data, 0, read);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes a 44-byte header with multi-byte fields in little-endian order: chunkSize in bytes 4
     * to 7, the channel count at 22, sampleRate in 24 to 27, byteRate in 28 to 31, channels * 2 at
     * 32, and fileSize, the audio length, in the last four bytes; the other bytes are fixed. For
     * sampleRate 11025, which is 0x2B11, the four bytes are 17, 43, 0, 0. Each field is masked to
     * 8 bits per byte, so any part of a value above 32 bits is lost.
     */
    private void writeWavHeader(FileOutputStream out, long fileSize, long chunkSize, long sampleRate, int channels, long byteRate) throws IOException {
        byte[] buf = {82, 73, 70, 70, (byte) (chunkSize & 255), (byte) ((chunkSize >> 8) & 255), (byte) ((chunkSize >> 16) & 255), (byte) ((chunkSize >> 24) & 255), 87, 65, 86, 69, 102, 109, 116, 32, 16, 0, 0, 0, 1, 0, (byte) channels, 0, (byte) (sampleRate & 255), (byte) ((sampleRate >> 8) & 255), (byte) ((sampleRate >> 16) & 255), (byte) ((sampleRate >> 24) & 255), (byte) (byteRate & 255), (byte) ((byteRate >> 8) & 255), (byte) ((byteRate >> 16) & 255), (byte) ((byteRate >> 24) & 255), (byte) (channels * 2), 0, 16, 0, 100, 97, 116, 97, (byte) (fileSize & 255), (byte) ((fileSize >> 8) & 255), (byte) ((fileSize >> 16) & 255), (byte) ((fileSize >> 24) & 255)};
        out.write(buf, 0, buf.length);
    }

    /**
     * Copies the raw PCM after a WAV header. If the output cannot be opened, nothing is written.
     */
    private void convertRawToWav(String rawFilePath, String wavFilePath) {
        byte[] data = new byte[this.bufferSize];
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(rawFilePath);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(wavFilePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            try {
                // The raw length in bytes; for example, one second of recording is 22050 bytes.
                long totalAudioLen = fis.getChannel().size();
                // The header is 44 bytes, so 36 plus the audio length equals the finished file
                // size minus 8. For 22050 audio bytes this is 22086, and the file is 22094 bytes.
                long totalDataLen = 36 + totalAudioLen;
                AudioLogger.log("File size: " + totalDataLen);
                // The recorder's format: 11025 Hz mono 16-bit, 22050 bytes a second.
                writeWavHeader(fos, totalAudioLen, totalDataLen, 11025L, 1, 22050L);
                int count;
                // Copies in bufferSize chunks until read returns -1 at end of file; count can be
                // shorter than the buffer on the last chunk.
                while ((count = fis.read(data)) != -1) {
                    fos.write(data, 0, count);
                }
                fis.close();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void deleteTempFile() {
        new File(getRawTempPath()).delete();
    }

    private String getWavOutputPath() {
        File folder = new File(Environment.getExternalStorageDirectory().getPath(), "AudioRecorder");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Returns the same fixed name on every call, inside an AudioRecorder folder under external
        // storage that is created if missing.
        return folder.getAbsolutePath() + "/myvoice.wav";
    }

    private String getRawTempPath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        File folder = new File(path, "AudioRecorder");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File tempFile = new File(path, "record_temp.raw");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Every caller gets this same path, so the writer, the converter and deleteTempFile all
        // address one file inside the AudioRecorder folder.
        return folder.getAbsolutePath() + "/record_temp.raw";
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used when ChangeVoiceActivity is opened after a stop. This
        // activity finishes with RESULT_OK only when ShareAudioActivity's static exitRequested is
        // set.
        if (requestCode == 123 && ShareAudioActivity.exitRequested) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onBackPressed() {
        // MoreAppsActivity's own back press opens its exit dialog, so back from here leads there
        // rather than out of the app.
        Intent i = new Intent(this, MoreAppsActivity.class);
        // The back stack is replaced by MoreAppsActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText(getString(R.string.app_name));
        // statusText shows the action the next press will take.
        this.statusText = (TextView) findViewById(R.id.textView3);
        final Button start = (Button) findViewById(R.id.btnStart);
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!MainActivity.this.isStorageAvailable()) {
                    MainActivity.this.showToast("Sorry,Your's Phone have no memory OR SdCard inserted");
                } else if (MainActivity.this.isStopped) {
                    MainActivity.this.statusText.setText("Stop Recording");
                    MainActivity.this.isStopped = false;
                    start.setBackgroundResource(R.drawable.recording_red);
                    MainActivity.this.startRecording();
                } else {
                    MainActivity.this.statusText.setText("Start Recording");
                    MainActivity.this.isStopped = true;
                    start.setBackgroundResource(R.drawable.recording_green);
                    MainActivity.this.stopRecording();
                    // Started only after stopRecording returns, so by then the WAV file is written
                    // and the raw file deleted.
                    MainActivity.this.startActivityForResult(new Intent(v.getContext(), ChangeVoiceActivity.class), 123);
                }
            }
        });
        createAppDirectories();

        // If the first stored name equals "file0", ignoring case, that entry is removed using the
        // lowercase name; an empty list is skipped.
        ArrayList<String> files = history.getFiles();
        if(files.size()>0){
            if(files.get(0).equalsIgnoreCase("file0")){
                history.deleteFile("file0");
            }
        }

    }

    public boolean isStorageAvailable() {
        return true;
    }

    public void createAppDirectories() {

        String old_path_dir = Environment.getExternalStorageDirectory().getPath() + File.separator + getString(R.string.app_name);

        // Built the same way as old_path_dir, so both checks address one folder; it is the folder
        // MyCreation scans for WAV files.
        String path_dir = Environment.getExternalStorageDirectory().getPath() + File.separator + getString(R.string.app_name);
        File file_old_path = new File("" + old_path_dir);
        File file_path = new File("" + path_dir);
        if (!file_old_path.exists()) {
            file_old_path.mkdirs();
        }
        if (!file_path.exists()) {
            file_path.mkdirs();
        }
    }
}
