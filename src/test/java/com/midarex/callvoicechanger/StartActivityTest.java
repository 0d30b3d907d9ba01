/*
 * Drives StartActivity's buttons with ads turned on through SBApp.canShowAd and AdConfig. opened()
 * clicks a button, runs the pending main-looper work and returns the class of the activity that
 * was started. touch() sends a single touch event at (10, 10) so the start button's press and
 * release handling runs. The one test walks the whole screen: the ad views, the start button's
 * press animation and interstitial, each other screen, and sharing.
 */
package com.midarex.callvoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.midarex.callvoicechanger.util.AdConfig;
import com.midarex.callvoicechanger.util.SBApp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity activity;

    private String opened(int button) {
        activity.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void theStartScreenOpensEachScreenShowsAdsAndSharesTheApp() {
        SBApp.canShowAd = true;
        AdConfig.facebookAdEnabled = 1;
        // With Facebook ads on and loading off, setup adds one banner and one native ad view to
        // their containers.
        AdConfig.facebookLoadingEnabled = 0;
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());

        View start = activity.findViewById(R.id.imgStart);
        touch(start, MotionEvent.ACTION_DOWN);
        // Two seconds lets the press animation finish, leaving the button at about half size.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0.5f, start.getScaleX(), 0.05f);
        touch(start, MotionEvent.ACTION_UP);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The interstitial shown on release is seen only through its log line under SBApp.TAG.
        assertTrue(ShadowLog.getLogsForTag(SBApp.TAG).stream().anyMatch(log -> log.msg.startsWith("Facebook: onInterstitialDisplayed")));

        assertEquals(MyCreation.class.getName(), opened(R.id.imgMyCreation));
        assertEquals(MoreAppsActivity.class.getName(), opened(R.id.imgMore));
        assertEquals(PrivacyPolicy.class.getName(), opened(R.id.imgPrivacy));

        activity.findViewById(R.id.imgShare).performClick();
        // Sharing starts a chooser, and the send intent it wraps carries the text.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.midarex.callvoicechanger\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
