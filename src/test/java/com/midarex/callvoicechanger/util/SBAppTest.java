/*
 * Checks SBApp against the stubbed ad SDKs. It covers the startup font and ad loads, the order of
 * interstitials (Facebook first, AdMob only when Facebook has no fill), the canShowAd cool-down,
 * and how an opened OneSignal notification is routed. Each ad event is counted by its log line
 * under SBApp.TAG.
 */
package com.midarex.callvoicechanger.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.AudienceNetworkAds;
import com.midarex.callvoicechanger.MainActivity;
import com.midarex.callvoicechanger.adlib.AdLoadingActivity;
import com.onesignal.OneSignal;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class SBAppTest {
    private final SBApp app = (SBApp) RuntimeEnvironment.getApplication();

    @Before
    public void settings() {
        // These switches are static and outlive each test. So every test starts with both networks
        // on, no loading screens, and a 2000 ms delay.
        SBApp.canShowAd = true;
        AdConfig.facebookAdEnabled = 1;
        AdConfig.facebookLoadingEnabled = 0;
        AdConfig.admobAdEnabled = 1;
        AdConfig.admobLoadingEnabled = 0;
        AdConfig.adDelayMillis = 2000;
        // Stub loads answer only after one main-looper turn, so this lets the interstitial loads
        // started at app start complete.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void fill() {
        // The fill switch is static; restoring it keeps a no-fill test from starving the next one.
        AudienceNetworkAds.fill = true;
    }

    private long logged(String message) {
        // Matches on a prefix, so log lines that add details after the event name still count.
        return ShadowLog.getLogsForTag(SBApp.TAG).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    @Test
    public void startUpSetsTheFontLoadsBothInterstitialsAndEndsTheCoolDown() {
        assertEquals("Roboto-Medium.ttf", CalligraphyConfig.get().getFontPath());
        assertEquals(1, logged("Facebook: onAdLoaded"));
        assertEquals(1, logged("Admob: onAdLoaded"));
        // Nothing else runs here, yet the flag turns back on within 30 seconds. The cool-down ends
        // on a timer.
        SBApp.canShowAd = false;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(SBApp.canShowAd);
    }

    @Test
    public void facebookShowsAfterTheLoadingScreenAndTheCoolDownBlocksTheNextOne() {
        // Only Facebook is enabled, and it is shown behind the loading screen.
        AdConfig.facebookLoadingEnabled = 1;
        AdConfig.admobAdEnabled = 0;
        app.showInterstitialAd();
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(AdLoadingActivity.class.getName(), loading.getComponent().getClassName());
        AdLoadingActivity loadingScreen = Robolectric.buildActivity(AdLoadingActivity.class, loading).setup().get();
        // At 1900 ms nothing has shown. At 2000 ms, the configured delay, the ad is displayed and
        // the loading screen finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, logged("Facebook: onInterstitialDisplayed"));
        assertFalse(loadingScreen.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, logged("Facebook: onInterstitialDisplayed"));
        assertTrue(loadingScreen.isFinishing());
        // Showing an ad starts the cool-down.
        assertFalse(SBApp.canShowAd);

        // The stub's show consumes the loaded ad, so a new load is needed before the next show.
        app.loadFacebookInterstitial();
        shadowOf(getMainLooper()).idle();
        app.showInterstitialAd();
        // The ad is loaded, but the cool-down blocks it and the count stays at 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, logged("Facebook: onInterstitialDisplayed"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Once 30 seconds have passed, the same loaded ad shows.
        app.showInterstitialAd();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, logged("Facebook: onInterstitialDisplayed"));
        assertEquals(0, logged("Admob: onAdImpression"));
    }

    @Test
    public void admobShowsOnlyWhenFacebookHasNoAd() {
        // With no fill, the Facebook load fails. The next show then falls to AdMob, which appears
        // at once because its loading screen is off.
        AudienceNetworkAds.fill = false;
        app.loadFacebookInterstitial();
        shadowOf(getMainLooper()).idle();
        app.showInterstitialAd();
        assertEquals(1, logged("Admob: onAdImpression"));
        assertFalse(SBApp.canShowAd);

        shadowOf(getMainLooper()).idle();
        // canShowAd is still false here, yet the on-demand call shows a second AdMob ad, so this
        // path skips the cool-down.
        app.showAdmobOnDemand(1);
        assertEquals(2, logged("Admob: onAdImpression"));
    }

    /**
     * Returns the next activity the app starts for the opened notification, or null if it started
     * none.
     */
    private Intent open(JSONObject data) {
        OneSignal.notificationOpened(data);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anOpenedNotificationFollowsItsCustomKey() throws Exception {
        // A "url-" prefix followed by a package name opens that package's Play Store page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"),
                open(new JSONObject().put("customKey", "url-com.example.app")).getData());
        assertEquals(Uri.parse("http://news.example/today"), open(new JSONObject().put("customKey", "web http://news.example/today")).getData());
        // A "web " prefix opens the URL after it. Any other custom key opens MainActivity, and no
        // custom key starts nothing.
        assertEquals(MainActivity.class.getName(), open(new JSONObject().put("customKey", "hello")).getComponent().getClassName());
        assertNull(open(new JSONObject().put("title", "hello")));
    }
}
