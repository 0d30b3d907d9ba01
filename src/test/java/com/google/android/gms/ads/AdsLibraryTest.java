/*
 * Each test builds ads objects directly in Robolectric's application and checks the fields they
 * expose. Ad requests are built through the builder chain and read back through the settings
 * object. The interstitial test idles the main looper before asking whether the ad is loaded, so
 * loading completes in work posted to that looper. The only things tests share are the application
 * and FIXED_DEVICE; ShadowLog is read only in the video test.
 */
package com.google.android.gms.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.internal.ads.eb2;
import com.google.android.gms.internal.ads.he2;
import com.google.android.gms.internal.ads.qe2;
import com.google.android.gms.internal.ads.re2;
import com.google.android.gms.internal.ads.se2;
import com.google.android.gms.internal.ads.uf2;
import com.google.android.gms.internal.ads.ve2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    /**
     * Expected first in every built request's test devices, ahead of any device added through the
     * builder.
     */
    private static final String FIXED_DEVICE = "B3EEABB8EE11C2BE770B684D95219ECB";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A NetworkExtras class other than AdMobAdapter, used to show that the emulator flag counts
     * only under AdMobAdapter.
     */
    static class OtherExtras implements NetworkExtras {
    }

    /**
     * Implements eb2 as well as extending AdListener, so setAdListener is expected to store it as
     * both the ad listener and the click listener.
     */
    static class Listener extends AdListener implements eb2 {
    }

    @Test
    public void theBuiltRequestCarriesEverySetting() {
        Bundle extras = new Bundle();
        // With this flag set in the AdMobAdapter bundle, the request is expected to add
        // FIXED_DEVICE to liveAdTestDevices; the next test puts the same flag under another class
        // and expects no live device.
        extras.putBoolean("_emulatorLiveAds", true);
        Location location = new Location("gps");
        Date birthday = new Date(0);
        re2 settings = new AdRequest.Builder().addTestDevice("MY_PHONE").addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setLocation(location).setBirthday(birthday).a(true).b(false).a(2).a("music").build().a().settings;

        // Copied into an ArrayList so the comparison checks order: FIXED_DEVICE, then MY_PHONE.
        assertEquals(Arrays.asList(FIXED_DEVICE, "MY_PHONE"), new ArrayList<>(settings.testDevices));
        assertEquals(Collections.singleton(FIXED_DEVICE), settings.liveAdTestDevices);
        // assertSame shows the bundle is stored by reference, not copied.
        assertSame(extras, settings.networkExtras.get(AdMobAdapter.class));
        assertSame(location, settings.location);
        assertSame(birthday, settings.birthday);
        // The remaining checks expect the chained values true, false, 2 and "music" to land in
        // these four fields.
        assertEquals(true, settings.childDirected);
        assertEquals(false, settings.designedForFamilies);
        assertEquals(2, settings.gender);
        assertEquals(Collections.singleton("music"), settings.keywords);
    }

    @Test
    public void extrasForAnotherClassAddNoLiveDeviceAndANullBundleThrowsAfterTheyAreAdded() {
        Bundle extras = new Bundle();
        extras.putBoolean("_emulatorLiveAds", true);
        AdRequest.Builder builder = new AdRequest.Builder().addNetworkExtrasBundle(OtherExtras.class, extras);
        assertTrue(builder.build().a().settings.liveAdTestDevices.isEmpty());
        try {
            // The null bundle is expected to throw NullPointerException after the AdMobAdapter key
            // has already been put, as the check in the catch shows.
            builder.addNetworkExtrasBundle(AdMobAdapter.class, null);
            // AssertionError is not a NullPointerException, so the catch does not swallow it and
            // the test fails when nothing is thrown.
            throw new AssertionError("a null bundle must throw");
        } catch (NullPointerException expected) {
            assertTrue(builder.build().a().settings.networkExtras.containsKey(AdMobAdapter.class));
        }
    }

    @Test
    public void initializeReachesTheSharedInstance() {
        // Both arguments are then expected unchanged on the context and applicationId of ve2.b().
        MobileAds.initialize(app, "ca-app-pub-0000~1111");
        assertSame(app, ve2.b().context);
        assertEquals("ca-app-pub-0000~1111", ve2.b().applicationId);
    }

    @Test
    public void videoCallbacksReachAControllerSetBeforeOrAfterThem() {
        // Two orders are tried: early gets the callbacks before the controller, late gets the
        // controller first. Both are expected to hand the callbacks to the controller, so received
        // ends with two entries holding the same callbacks.
        VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks();
        List<uf2> received = new ArrayList<>();
        VideoController early = new VideoController();
        early.setVideoLifecycleCallbacks(callbacks);
        assertFalse(early.a());
        he2 controller = received::add;
        early.a(controller);
        assertSame(controller, early.b());

        VideoController late = new VideoController();
        late.a(controller);
        late.setVideoLifecycleCallbacks(callbacks);
        assertEquals(2, received.size());
        assertSame(callbacks, received.get(0).callbacks);
        assertSame(callbacks, received.get(1).callbacks);

        // A controller that throws RemoteException is expected to be caught and logged under the
        // tag Ads instead of propagating, which would fail the test.
        late.a(given -> {
            throw new RemoteException();
        });
        assertEquals("Unable to call setVideoLifecycleCallbacks on video controller.", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void aBannerHasAVideoControllerOnlyWithItsInternalView() {
        // A freshly built banner has no internal view, so null is expected.
        AdView banner = new AdView(app);
        assertNull(banner.getVideoController());
        qe2 internalView = new qe2();
        // Set straight on the field; the banner's controller is then expected to be exactly the
        // internal view's.
        banner.internalView = internalView;
        assertSame(internalView.i(), banner.getVideoController());
    }

    @Test
    public void theInterstitialForwardsToItsDelegate() {
        InterstitialAd interstitial = new InterstitialAd(app);
        // The private delegate field is read by reflection so its recorded state can be checked.
        se2 delegate = ReflectionHelpers.getField(interstitial, "delegate");
        Listener listener = new Listener();
        interstitial.setAdListener(listener);
        assertSame(listener, delegate.adListener);
        assertSame(listener, delegate.clickListener);

        AdRequest request = new AdRequest.Builder().build();
        interstitial.loadAd(request);
        assertSame(request.a(), delegate.lastRequest);
        // Loading finishes in tasks posted to the main looper; isLoaded is expected to be true
        // only after they run.
        shadowOf(getMainLooper()).idle();
        assertTrue(interstitial.isLoaded());
        // One show is counted, and afterwards the same ad is expected to be no longer loaded.
        interstitial.show();
        assertEquals(1, delegate.shows);
        assertFalse(interstitial.isLoaded());
    }
}
