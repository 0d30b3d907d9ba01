/*
 * Plays back a recorded voice file in altered forms and lets the user save and share the chosen
 * form. The age, baby and prank buttons go through playWithRate, which reads myvoice.wav once into
 * audioData and replays those bytes on a new AudioTrack at a given sample rate. The two pitch
 * buttons go through playPitchSample, which plays the file through a SoundPool at a different
 * speed. Playback leaves a value in sampleRate. A long press then goes through showSaveDialog and
 * saveVoiceFile to shareVoice, which records the name with that value. When the share screen
 * returns, this screen closes.
 */
package com.midarex.callvoicechanger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.midarex.callvoicechanger.activity.ShareAudioActivity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChangeVoiceActivity extends AppCompatActivity implements View.OnLongClickListener {
    /**
     * Starts at 11025 and is replaced by every playWithRate call. playPitchSample sets it to 10 or
     * 20. shareVoice stores it with the file name, so pressing the baby icon and then saving
     * stores 18500.
     */
    int sampleRate = 11025;     //Global Sample Rate........
    int babyRate = 18500;       //Rate for baby Voice.........
    /**
     * Holds the whole recording file as raw bytes. It is filled on the first playWithRate call
     * only and reused by every later call.
     */
    byte[] audioData;
    int prankRate = 8000;
    VoiceDatabaseHelper voiceLibrary = new VoiceDatabaseHelper(this);
    VoiceHolder voiceSaver = VoiceHolder.getInstance();
    private AudioTrack audioTrack;
    private SoundPool soundPool;
    private int bufferSize;
    TextView voiceTypeText;
    /**
     * Holds the name typed in the save dialog, without the .wav suffix. It is used for the copy
     * target and, once useSavedFile is set, for the file playPitchSample loads.
     */
    protected String fileName;
    /**
     * Becomes true only after saveVoiceFile copies the file, which switches playPitchSample from
     * the raw recording to the saved copy.
     */
    private boolean useSavedFile;
    /**
     * Zero means no high-pitch stream has been recorded, and the stop calls then leave the
     * SoundPool alone.
     */
    private int streamId = 0;


    /**
     * A non-empty name leads to saveVoiceFile. An empty name shows a toast and opens a new dialog,
     * so the user is asked again until they enter a name or cancel. Cancel writes nothing.
     */
    private void showSaveDialog()

    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangeVoiceActivity.this, R.style.AlertDialogCustom);
        builder.setMessage("Save File as:");                                                          //Heading of the alert

       final EditText input = new EditText(this);                                                      //A space to write the file name

        builder.setView(input);


        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try
                {
                fileName=input.getText().toString();

                    // The text is used unchanged as part of the destination path.
                    if(fileName.length()>0){
                        saveVoiceFile();
                    }else{
                        showToast("Please write proper name:");
                        showSaveDialog();
                    }
                    // The current dialog is dismissed in both branches; in the empty case a new
                    // dialog has already been shown by this point.
                    dialog.dismiss();

                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showToast("File Discarded.");
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * These are the sample rates the age buttons pass to playWithRate. A higher rate plays the
     * same bytes faster, so the 10-year rate (15800) plays fastest and the 35-year rate (13155)
     * plays slowest.
     */
    int rate16Year = 14499;
    int rate10Year = 15800;
    int rate35Year = 13155;
    int rate25Year = 13999;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Loads the saved copy (after a save) or else the raw recording into a new single-stream pool.
     * It plays at rate 0.5 for "low" and at 1.2 for any other type, which is half speed or 20%
     * faster.
     */
    public void playPitchSample(String type)

    {
        int soundID;

        // Releasing the old pool stops its sound, so only one pool exists at a time.
        if (soundPool != null)
            soundPool.release();
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);                             //Instantiate SoundPool btn and load a audio file (wav format)in it
        if(useSavedFile)

        soundID = soundPool.load(Environment.getExternalStorageDirectory() + "/"+getResources().getString(R.string.app_name)+"/" + fileName + ".wav", 0);

        else
            soundID = soundPool.load(Environment.getExternalStorageDirectory() + "/AudioRecorder/myvoice.wav", 0);

        if (type.equalsIgnoreCase("low")) {

            // The code treats a zero id as a failed load; in that case nothing plays and
            // sampleRate keeps its old value.
            if (soundID != 0) {
                sampleRate = 10;
                soundPool.play(soundID, 1, 1, 0, 0, 0.5f);

            }
            else
                showToast("Please Try Again.");
        } else {
            if (soundID != 0) {
                sampleRate=20;
                // Only this branch records streamId, so the stop calls elsewhere can only stop a
                // high-pitch stream.
                streamId= soundPool.play(soundID, 1, 1, 0, 0, 1.2f);
            } else
                showToast("Please Try Again.");

        }

    }

    public void showToast(String message)

    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Once this is above zero, the file is not read again, and onBackPressed takes audioTrack as
     * created.
     */
    int trackLoaded=0;

    /**
     * Stops and releases any earlier track, reads the recording on the first call only, then
     * builds a streaming 16-bit mono track at the given rate and writes all of audioData to it.
     * For example, play_baby plays the bytes at 18500 samples per second, while prankRate plays
     * the same bytes slower, at 8000.
     */
    public void playWithRate(int sampleRate) throws IOException {

        if(audioTrack!=null) {
            audioTrack.stop();
            audioTrack.release();
            if(streamId!=0)
            soundPool.stop(streamId);
        }
            this.sampleRate = sampleRate;


        if (trackLoaded==0) {

            trackLoaded++;

            // Computed once for 8000 Hz and reused for every later track, whatever rate that track
            // uses.
            bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);


            // Create a DataInputStream to read the audio data back from the saved file.
            File file = new File(Environment.getExternalStorageDirectory() + "/AudioRecorder/myvoice.wav");
            DataInputStream inputStream = null;
            try {
                // If the file is missing, inputStream stays null. file.length() then returns 0, so
                // audioData is an empty array and the track is given no data.
                inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(file), 8000));
            } catch (FileNotFoundException e) {
                showToast("fILE NOT FOUND:"+e.getMessage());
            }

            audioData = new byte[(int) file.length()];
            int i = 0;

            if (inputStream != null) {
                // Read the file into the array.
                while (inputStream.available() > 0) {
                    try {
                        audioData[i] = inputStream.readByte();
                        i++;
                    } catch (IOException e) {
                        showToast("I/O Exception:"+e.getMessage());
                    }
                }


                // Close the input streams.
                inputStream.close();
            }


        }


        // Create a new AudioTrack object for playback at the chosen sample rate.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize,
                AudioTrack.MODE_STREAM);


        // Start playback and hand the recording to the track.
        audioTrack.play();
        audioTrack.write(audioData, 0, audioData.length);

    }

    /**
     * Stops playback without releasing the track, and closes without opening the saved list as
     * onBackPressed does.
     */
    public void go_back(View v) {
        if(audioTrack!=null) {
            audioTrack.stop();
            if(streamId!=0)
            soundPool.stop(streamId);
        }

        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code shareVoice uses for the share screen. This screen reports
        // RESULT_OK and closes whatever result came back.
        if (requestCode == 123)
        {
            setResult(RESULT_OK);
            finish();
        }


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        if(trackLoaded>0) {
            audioTrack.stop();
            if(streamId!=0)
            soundPool.stop(streamId);
        }

        // Instead of plain back navigation, opens StorePhoneData with Id savedvoicelist and then
        // closes this screen.
        Intent savedListIntent = new Intent(getBaseContext(), StorePhoneData.class);
        Bundle extras = new Bundle();
        extras.putString("Id", "savedvoicelist");
        savedListIntent.putExtras(extras);
        startActivity(savedListIntent);

        finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.change_voice_new_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText("Change voice tone");

        voiceTypeText = (TextView) findViewById(R.id.textView2);
        voiceTypeText.setText("No Voice Type selected");

        ImageView girl10Icon = (ImageView) findViewById(R.id.ImageView07);
        ImageView girl16Icon = (ImageView) findViewById(R.id.ImageView03);
        ImageView girl25Icon = (ImageView) findViewById(R.id.ImageView05);
        ImageView girl35Icon = (ImageView) findViewById(R.id.imageView4);
        ImageView prankIcon = (ImageView) findViewById(R.id.ImageView04);
        ImageView lowPitchIcon = (ImageView) findViewById(R.id.ImageView02);
        ImageView highPitchIcon = (ImageView) findViewById(R.id.ImageView06);
        ImageView babyIcon = (ImageView) findViewById(R.id.ImageView01);


        babyIcon.setOnLongClickListener(this);
        girl10Icon.setOnLongClickListener(this);
        girl16Icon.setOnLongClickListener(this);
        girl25Icon.setOnLongClickListener(this);
        girl35Icon.setOnLongClickListener(this);
        prankIcon.setOnLongClickListener(this);
        lowPitchIcon.setOnLongClickListener(this);
        highPitchIcon.setOnLongClickListener(this);


    }

    /**
     * Shows a confirmation text for the pressed icon and opens the save dialog, so the save keeps
     * the sampleRate from the last playback. Returning false leaves the long press unconsumed,
     * which lets the view's normal click also fire. An unknown view returns true and does nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        String message = "";
        switch (v.getId()) {

            case R.id.ImageView01:
                message = "Save Baby Voice ?";
                break;

            case R.id.ImageView07:
                message = "Save 10 years girl Voice ?";
                break;

            case R.id.ImageView03:
                message = "Save 16 years girl Voice ?";
                break;

            case R.id.ImageView05:
                message = "Save 25 years girl Voice ?";
                break;

            case R.id.imageView4:
                message = "Save 35 years girl Voice ?";
                break;
            case R.id.ImageView04:
                message = "Save Prank years girl Voice ?";
                break;
            case R.id.ImageView02:
                message = "Save Low Pitch girl Voice ?";
                break;

            case R.id.ImageView06:
                message = "Save High Pitch girl Voice ?";
                break;
            default:
                return true;


        }

        showToast(message);

        showSaveDialog();
        return false;

    }


    /**
     * Each button method plays first and then updates the label; if playWithRate throws, the label
     * keeps its old text.
     */
    public void play_10_year(View view) throws IOException {
        playWithRate(rate10Year);
        voiceTypeText.setText("10 Years Girl Voice");
    }


    public void play_16_year(View view) throws IOException {
        playWithRate(rate16Year);
        voiceTypeText.setText("16 Years Girl Voice");
    }

    public void play_25_year(View view) throws IOException {
        playWithRate(rate25Year);
        voiceTypeText.setText("25 Years Girl Voice");
    }

    public void play_35_year(View view) throws IOException {
        playWithRate(rate35Year);
        voiceTypeText.setText("35 Years Girl Voice");
    }

    public void play_baby(View view) throws IOException {
        playWithRate(babyRate);
        voiceTypeText.setText("Baby Voice");
    }

    public void play_high_pitch(View view) {
        playPitchSample("high");
        voiceTypeText.setText("High-Pitch Girl Voice");
    }

    public void play_low_pitch(View view) {
        playPitchSample("low");
        voiceTypeText.setText("Low-Pitch Girl Voice");
    }

    public void play_prank(View view) throws IOException {
        playWithRate(prankRate);
        voiceTypeText.setText("Prank Voice");
    }

    /**
     * Records the name and sampleRate in the library and the pending holder, has StorePhoneData
     * store the pending voice in a slot, then opens the share screen for the copied file with request code 123.
     */
    public void shareVoice()

    {


        //save the file name and its sample rate
        voiceLibrary.insertFile(fileName, sampleRate + "");

        // The pending entry is set before StorePhoneData is started with Id storedata.
        voiceSaver.setPending(fileName, sampleRate);
        startActivity(new Intent(this, StorePhoneData.class).putExtra("Id", "storedata"));
        Intent shareIntent = new Intent(this, ShareAudioActivity.class);
        // This path matches the copy target in saveVoiceFile, so the share screen receives the
        // saved copy.
        shareIntent.putExtra("filepath", Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/"+fileName+".wav");
        startActivityForResult(shareIntent,123);

    }

    /**
     * Copies the recording into the app-name folder under the chosen name, then shares it. A
     * failed copy asks the user to try again and shares nothing.
     */
    public void saveVoiceFile()

    {
        try
        {

            String outFileName = Environment.getExternalStorageDirectory().getPath();

            File src = new File(outFileName + "/AudioRecorder/myvoice.wav");
            File dst = new File(Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name)+"/"+fileName+".wav");

            FileUtils.copyFile(src, dst);
            // Set only after the copy returns, so a failed copy leaves pitch playback on the raw
            // recording.
            useSavedFile=true;

        }
        catch(IOException e)
        {
            e.printStackTrace();
            showToast("Please Try Again.");
            return;
        }


        shareVoice();


    }


}
