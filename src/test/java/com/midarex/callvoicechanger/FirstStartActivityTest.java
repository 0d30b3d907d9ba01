/*
 * Drives the first-start screen under Robolectric against a local web service that each test
 * starts through TestWeb; the folder it serves decides what the screen can fetch. Each test builds
 * the activity with start(), then waits on the loading dialog, the ads grid or the spinner before
 * it checks AdConfig, the JSON cached in the app's files directory, and ConfigHelper's expiry for
 * the "appflags" and "more_apps" keys. Every test assigns server, and stopServer shuts it down
 * afterwards. The last test covers the exit dialog that back opens.
 */
package com.midarex.callvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midarex.callvoicechanger.util.AdConfig;
import com.midarex.callvoicechanger.util.ConfigHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WebService;

@RunWith(RobolectricTestRunner.class)
public class FirstStartActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test assigns this at its start, and stopServer passes it to TestWeb.stop once the test
     * ends, whether it passed or failed.
     */
    private WebService server;

    @After
    public void stopServer() {
        TestWeb.stop(server);
    }

    private FirstStartActivity start() {
        // setup() runs create, start and resume, so any fetch the screen begins on creation is
        // already under way when this returns.
        return Robolectric.buildActivity(FirstStartActivity.class).setup().get();
    }

    private void cacheFlags(String json) throws Exception {
        // Writes flags as if an earlier run had cached them, under the same appflags.json name
        // where the first test finds the fetched copy.
        Files.write(new File(app.getFilesDir(), "appflags.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void flagsAreFetchedCachedAndCopiedIntoAdConfig() throws Exception {
        server = TestWeb.serve(TestWeb.SERVED);
        // A preset that the served flags must overwrite, so the later assertion proves privacyLink
        // came from the fetch.
        AdConfig.privacyLink = "YOUR_PRIVACY_POLICY_URL";
        start();
        // This is the dialog shown while loading, and the test treats its closing as the end of
        // the flag fetch.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestWeb.waitUntil(() -> !loading.isShowing());

        assertEquals("STUB_FB_INTERSTITIAL", AdConfig.facebookInterstitialPlacementId);
        assertEquals("STUB_FB_NATIVE", AdConfig.facebookNativePlacementId);
        assertEquals("STUB_FB_NATIVE_BANNER", AdConfig.facebookBannerPlacementId);
        assertEquals("http://service.example/privacy.html", AdConfig.privacyLink);
        assertEquals(1500, AdConfig.adDelayMillis);
        assertEquals(0, AdConfig.admobLoadingEnabled);
        assertEquals(20000, AdConfig.timerDurationMillis);
        // Reads the file the service hands out under the app's package name, so the cached copy
        // can be compared with it in full.
        String served = new String(Files.readAllBytes(new File(TestWeb.SERVED, app.getPackageName() + "/appflags.json").toPath()), StandardCharsets.UTF_8);
        assertEquals(served, new String(Files.readAllBytes(new File(app.getFilesDir(), "appflags.json").toPath()), StandardCharsets.UTF_8));
        // A fresh fetch also records an expiry that has not passed yet.
        assertFalse(new ConfigHelper(app).isExpired("appflags"));
    }

    @Test
    public void cachedFlagsApplyAtOnceAndAWrongTypedFlagStopsTheKeysAfterIt() throws Exception {
        server = TestWeb.serve(temp.getRoot()); // 404 for every call
        // These presets differ from every value in the cached flags, so any field that changes
        // shows a flag was applied.
        AdConfig.adDelayMillis = 2000;
        AdConfig.timerDurationMillis = 10000;
        // Key order matters here: facebook_native_id is applied, interstitiald_ad_time_out holds
        // the string "soon" where a number is expected, and interstitial_ad_timer comes after it,
        // so its 5 never replaces the preset 10000.
        cacheFlags("{\"facebook_native_id\":\"CACHED\",\"interstitiald_ad_time_out\":\"soon\",\"interstitial_ad_timer\":5}");
        start();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestWeb.waitUntil(() -> !loading.isShowing());

        assertEquals("CACHED", AdConfig.facebookNativePlacementId);
        // A value of 2000 that survives shows the wrong-typed flag was skipped, not parsed or
        // zeroed.
        assertEquals(2000, AdConfig.adDelayMillis);
        assertEquals(10000, AdConfig.timerDurationMillis);
    }

    @Test
    public void moreAppsAreFetchedCachedShownAndOpenTheirStorePage() throws Exception {
        server = TestWeb.serve(TestWeb.SERVED);
        FirstStartActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.rvAds);
        // The test takes a non-null adapter as the sign that the more-apps list has arrived.
        TestWeb.waitUntil(() -> grid.getAdapter() != null);

        // The titles are compared as sets, so row order is not part of what this checks.
        assertEquals(new HashSet<>(Arrays.asList("Photo Frames", "Video Status", "Dual Camera")), new HashSet<>(TestWeb.rows(grid)));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), "more_apps.json").toPath()), StandardCharsets.UTF_8).contains("com.example.dualcamera"));
        assertFalse(new ConfigHelper(app).isExpired("more_apps"));

        // The row is found by its title rather than by position, for the same reason.
        int dualCamera = TestWeb.rows(grid).indexOf("Dual Camera");
        TestWeb.row(grid, dualCamera).itemView.performClick();
        // Clicking the row starts a market: link built from that app's package name, read back
        // from the starts the app has recorded.
        assertEquals(Uri.parse("market://details?id=com.example.dualcamera"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void aFailedFetchClosesTheDialogHidesTheSpinnerAndLeavesTheGridEmpty() throws Exception {
        // With no folder to serve, the fetches fail, and the wait then needs both the dialog
        // closed and the spinner gone.
        server = TestWeb.serve(null);
        FirstStartActivity activity = start();
        Dialog loading = ShadowDialog.getLatestDialog();
        View spinner = activity.findViewById(R.id.progress);
        TestWeb.waitUntil(() -> !loading.isShowing() && spinner.getVisibility() == View.GONE);

        // After a failed fetch the screen leaves the grid with no adapter at all, not with an
        // empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvAds)).getAdapter());
    }

    @Test
    public void backAsksToExitAndRateFallsBackToTheWebStorePage() throws Exception {
        server = TestWeb.serve(temp.getRoot());
        FirstStartActivity activity = start();
        // The web store page for this app, which the rate button is expected to fall back to.
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Registers a browser for this web URL only, so it is the one store link that resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checking on, Robolectric throws for an intent that nothing resolves, so
        // the market link fails and the screen has to take the web fallback.
        shadowOf(app).checkActivities(true);

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rl_rate).performClick();
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
        // Choosing rate also closes the exit dialog.
        assertFalse(exit.isShowing());

        // Pressing back again opens a new exit dialog, and its exit button finishes the activity.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
