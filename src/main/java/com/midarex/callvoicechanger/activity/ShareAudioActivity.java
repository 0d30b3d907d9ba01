/*
 * Previews the audio file named by the "filepath" extra and offers ways to send it. Playback
 * starts as soon as the screen opens, and a Runnable posted on a main-thread Handler refreshes the
 * seek bar and both time labels every 100 ms until its callbacks are removed. The play/pause
 * image, the seek bar listener and the completion listener all act on the one MediaPlayer, and
 * pressing back stops and releases it. Each share button sends the same file through an
 * ACTION_SEND intent, optionally narrowed to one app's package.
 */
package com.midarex.callvoicechanger.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.midarex.callvoicechanger.AppStorage;
import com.midarex.callvoicechanger.R;
import com.midarex.callvoicechanger.adlib.NativeAdLoader;
import com.midarex.callvoicechanger.util.SBApp;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShareAudioActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this activity; it is set when leaving through back, and nothing here
     * clears it.
     */
    public static boolean exitRequested = false;

    private MediaPlayer player;
    private Runnable progressUpdater;
    private final Handler handler = new Handler();
    private TextView endTimeView;

    private String filePath;
    private ImageView whatsappButton;
    private ImageView moreButton;
    private ImageView facebookButton;
    private ImageView instaButton;
    private ImageView playPauseButton;
    private SeekBar seekBar;
    private TextView currentTimeView;
    /**
     * needsSeek stays true only until the first resume, which seeks to seekPosition; pausing
     * stores the current position there in ms.
     */
    private boolean needsSeek = true;
    private int seekPosition = 0;
    SBApp app;
    private NativeAdLayout nativeAdContainer;


    /**
     * Pausing records the position and shows the play icon; resuming shows the pause icon and
     * restarts through startPlayback.
     */
    private void togglePlayback() {
        if (player.isPlaying()) {
            player.pause();
            seekPosition = player.getCurrentPosition();
            playPauseButton.setImageResource(R.drawable.play);
        } else {
            if (needsSeek) {
                needsSeek = false;
                player.seekTo(seekPosition);
            }

            playPauseButton.setImageResource(R.drawable.pause);
            startPlayback();
        }
    }

    private void startPlayback() {
        player.start();
        scheduleProgressUpdate();
        playPauseButton.setImageResource(R.drawable.pause);
    }

    private void scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 100);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        exitRequested = true;
        // Callbacks are removed before release so a queued refresh never queries a released
        // player.
        player.stop();
        handler.removeCallbacks(progressUpdater);
        player.release();
        finish();
        // Called after finish, so the ad request happens while the activity is already closing.
        app.showAdmobOnDemand(1);
    }

    @Override
    public void onClick(View v) {
        // The path is wrapped as a file URI for EXTRA_STREAM, while the player below opens the
        // same string with Uri.parse.
        Uri fileUri = Uri.fromFile(new File(filePath));
        String packName = "";
        String msgString = "";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        // The attached text carries a store link built from this app's own package name.
        msgString = "Create By :https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_TEXT, msgString);
        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        switch (v.getId()) {
            case R.id.ivMore:
                // Unrestricted, so the system chooser lists every app that accepts audio.
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
            case R.id.ivFacebook:
                try {
                    packName = "com.facebook.katana";
                    // With a package set, startActivity throws when that app is absent; the catch
                    // turns that into a toast, and the other two buttons work the same way.
                    share.setPackage(packName);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivInsta:
                try {
                    packName = "com.instagram.android";
                    share.setPackage(packName);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivWhatsapp:
                try {
                    packName = "com.whatsapp";
                    share.setPackage(packName);
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_audio);

        app = (SBApp) getApplication();
        //Native ad code
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        new NativeAdLoader(this, nativeAdContainer);

        currentTimeView = (TextView) findViewById(R.id.afv_act_current_time);
        endTimeView = (TextView) findViewById(R.id.afv_act_end_time);
        seekBar = (SeekBar) findViewById(R.id.afv_act_preview_seekbar);
        playPauseButton = (ImageView) findViewById(R.id.afv_act_play_pause);

        moreButton = findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.ivFacebook);
        facebookButton.setOnClickListener(this);
        instaButton = findViewById(R.id.ivInsta);
        instaButton.setOnClickListener(this);
        whatsappButton = findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);


        progressUpdater = new Runnable() {
            public void run() {
                // Progress and max are both in ms; for example, 65000 ms shows as 0:1:5 through
                // formatDuration.
                seekBar.setProgress(player.getCurrentPosition());
                seekBar.setMax(player.getDuration());
                currentTimeView.setText(AppStorage.formatDuration(seekBar.getProgress() + ""));
                endTimeView.setText(AppStorage.formatDuration(player.getDuration() + ""));
                // Reposts itself, so the loop runs until removeCallbacks is called.
                handler.postDelayed(this, 100);
            }
        };

        filePath = getIntent().getStringExtra("filepath");

        player = MediaPlayer.create(this, Uri.parse(filePath));
        // Plays right away and starts the refresh loop; the button shows the pause icon.
        startPlayback();
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                togglePlayback();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the refresh while the thumb is dragged so it does not jump back under the
                // finger.
                handler.removeCallbacks(progressUpdater);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);
                // Seeks to the dropped position in ms, then restarts the refresh loop.
                player.seekTo(seekBar.getProgress());
                scheduleProgressUpdate();
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // Only the icon changes on completion; the refresh loop keeps running.
                playPauseButton.setImageResource(R.drawable.play);
            }
        });

    }
}
