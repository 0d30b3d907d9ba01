/*
 * Opens ShareAudioActivity on a fake five-second WAV path and checks several things: playback and
 * the play/pause toggle, the seek bar and time labels, the share buttons, and the back press. The
 * back press leaves a static exit flag that ChangeVoiceActivity and MainActivity later act on in
 * their result handlers. Because that flag is static, it is reset before each test.
 */
package com.midarex.callvoicechanger.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midarex.callvoicechanger.ChangeVoiceActivity;
import com.midarex.callvoicechanger.MainActivity;
import com.midarex.callvoicechanger.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareAudioActivityTest {
    private static final String PATH = "/sdcard/hello.wav";

    private final Application app = RuntimeEnvironment.getApplication();
    private ShareAudioActivity activity;

    @Before
    public void open() {
        // The flag is static and outlives each activity, so a value left by an earlier test would
        // skew this one.
        ShareAudioActivity.exitRequested = false;
        // Registers the path with ShadowMediaPlayer as a 5000 ms clip with no preparation delay,
        // so the player can start as soon as the activity is set up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(PATH)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        activity = Robolectric.buildActivity(ShareAudioActivity.class, new Intent().putExtra("filepath", PATH)).setup().get();
    }

    @Test
    public void playsAtOnceWithSeekBarAndTimesAndTogglesPlayPause() {
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        assertTrue(player.isPlaying());
        // Advancing the looper clock 2100 ms moves playback past 2000 ms and runs the posted UI
        // updates. Times are shown as h:m:s without padding: 2000 ms gives "0:0:2" and 5000 ms
        // gives "0:0:5".
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        SeekBar seekBar = activity.findViewById(R.id.afv_act_preview_seekbar);
        assertEquals(5000, seekBar.getMax());
        assertTrue(seekBar.getProgress() >= 2000);
        assertEquals("0:0:2", ((TextView) activity.findViewById(R.id.afv_act_current_time)).getText().toString());
        assertEquals("0:0:5", ((TextView) activity.findViewById(R.id.afv_act_end_time)).getText().toString());

        // The same button pauses the player and then resumes it.
        activity.findViewById(R.id.afv_act_play_pause).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.afv_act_play_pause).performClick();
        assertTrue(player.isPlaying());
        shadowOf(getMainLooper()).idle();
        // After resuming, the position continues from where it paused and does not return to zero.
        assertTrue(player.getCurrentPosition() >= 2000);
    }

    @Test
    public void sharesThroughTheChooserOrAnAppAndSaysWhenItIsAbsent() {
        activity.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        assertEquals("Create By :https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(PATH)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.ivWhatsapp).performClick();
        // The WhatsApp button aims its intent at the com.whatsapp package. Activity checks are
        // still off here, so the start succeeds.
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());

        // With checks on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The toasts below show that the activity catches it and names
        // the missing app.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ivInsta).performClick();
        assertEquals("Instagram doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesThisAndTheScreensBelow() {
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        // Back sets the static exit flag, finishes the activity, and releases the player, whose
        // shadow then reports END.
        activity.onBackPressed();
        assertTrue(ShareAudioActivity.exitRequested);
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Lets any work still posted on the main looper run after the activity has finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        ActivityController<ChangeVoiceActivity> changeVoice = Robolectric.buildActivity(ChangeVoiceActivity.class).setup();
        // With the exit flag still set, a canceled result (0) for request 123 finishes
        // ChangeVoiceActivity.
        changeVoice.get().onActivityResult(123, 0, null);
        assertTrue(changeVoice.get().isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An OK result (-1) for the same request finishes MainActivity, closing the chain of
        // screens.
        main.onActivityResult(123, -1, null);
        assertTrue(main.isFinishing());
    }
}
