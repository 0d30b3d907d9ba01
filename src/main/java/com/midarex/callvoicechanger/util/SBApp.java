/*
 * Application subclass that sets up push notifications, fonts and both ad SDKs at start-up, and
 * keeps a Facebook interstitial, an AdMob interstitial and a Facebook native ad manager in fields
 * for the app's screens. onCreate must run first, since it creates adTimer and fills the
 * interstitial fields that the show and request methods read. showInterstitialAd prefers a loaded
 * Facebook interstitial, then AdMob, and uses the static canShowAd flag, which adTimer sets back
 * to true when its cool-down ends, to decide which path runs. NotificationHandler sends
 * notification taps to the Play Store, a browser or MainActivity according to a payload key.
 */
package com.midarex.callvoicechanger.util;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.midarex.callvoicechanger.MainActivity;
import com.midarex.callvoicechanger.R;
import com.midarex.callvoicechanger.adlib.AdLoadingActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class SBApp extends Application {
    public static final String TAG = SBApp.class.getSimpleName();
    /**
     * Static and starting true, so the first showInterstitialAd call can show an ad before adTimer
     * has finished.
     */
    public static boolean canShowAd = true;
    InterstitialAd interstitialAd;
    NativeAdsManager nativeAdsManager;
    /**
     * Created and started in onCreate; each ad shown while canShowAd is true restarts it.
     */
    CountDownTimer adTimer;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Each call destroys the previous interstitialAd, replaces it with a new instance for the
     * Facebook placement and starts loading it.
     */
    public void loadFacebookInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, AdConfig.facebookInterstitialPlacementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Facebook: onInterstitialDisplayed ");
            }

            // After a dismissal the same instance loads a fresh ad, so a later showInterstitialAd
            // call can find one ready without building a new object.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
                Log.e(TAG, "Facebook: onInterstitialDismissed ");
            }

            // Only logs and does not retry; showInterstitialAd rebuilds the ad in its final branch
            // when neither interstitial is loaded.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Facebook: onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(TAG, "Facebook: onAdLoaded "+ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(TAG, "Facebook: onAdClicked ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Facebook: onLoggingImpression ");
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The type parameter is not used. A loaded ad is shown before the next one is requested, since
     * a new request would reset it.
     */
    public void showAdmobOnDemand(int type) {
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
        requestAdmobAd();
    }

    public NativeAdsManager loadNativeAds() {
        // Replaces any earlier manager; the arguments ask for five ads from the native placement.
        nativeAdsManager =
                new NativeAdsManager(
                        this, // Android Context
                        AdConfig.facebookNativePlacementId, // Your placement id
                        5 // Number of ads you would like to load
                );
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        // The count is read right after loadAds returns, not from a load callback.
        Log.e(TAG, "getAdManger: "+nativeAdsManager.getUniqueNativeAdCount());
        return nativeAdsManager;
    }

    public void loadAdmobInterstitial() {

        // Each call builds a new AdMob interstitial; the listener below adds logging to the
        // default callbacks.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(AdConfig.admobInterstitialUnitId);
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "Admob: onAdFailedToLoad "+errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.e(TAG, "Admob: onAdImpression");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(TAG, "Admob: onAdLoaded");
            }
        });
        // A plain request with no extras; the Builder constructor already registers a fixed device
        // id through re2.b.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Must follow loadNativeAds, which sets nativeAdsManager; it reloads into the same manager
     * with the same cache flag.
     */
    public void reloadNativeAds() {
        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Starts a new load on the existing AdMob interstitial, so loadAdmobInterstitial must have
     * created it first.
     */
    public void requestAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

    }

    /**
     * Receives OneSignal notification-open events; onCreate registers it on the builder before
     * init.
     */
    private class NotificationHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType action = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            Log.e("OneSignalExample", "OneSignal App Notification in JSON Format: " + data);

            // JSONObject.getString throws on a missing key, so the first absent key leaves it and
            // every later value null; only customKey is used below.
            String customKey = null;
            String cusIsVideo = null;
            String cusVideoId = null;
            String cusVideoTitle = null;
            String cusVideoUrl = null;
            if (data != null) {
                try {
                    customKey = data.getString("customKey");
                    Log.e(TAG, "notificationOpened:customKey " + data.getString("customKey"));
                    cusIsVideo = data.getString("isVideo");
                    cusVideoId = data.getString("videoId");
                    cusVideoTitle = data.getString("videoTitle");
                    cusVideoUrl = data.getString("offlineVideoData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // "url"/"Url" keys open the Play Store page of the package after the last "-",
                // "web"/"Web" keys open the link that follows the first four characters
                if (customKey != null) {
                    try {
                        Log.e(TAG, "notificationOpened: Inside");
                        if (customKey.startsWith("url") || customKey.startsWith("Url")) {
                            // Takes everything after the last dash as the package name, e.g.
                            // "url-com.example.app" gives "com.example.app"; with no dash
                            // lastIndexOf is -1, so the whole key, prefix included, is used.
                            String package_name = customKey.substring(customKey.lastIndexOf("-") + 1, customKey.length());

                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + package_name);
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NEW_TASK is needed because the activity is started from the
                            // Application context rather than from an Activity.
                            goToMarket.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                // Thrown when no app on the device handles the market intent; the
                                // user gets a toast instead.
                                Toast.makeText(getApplicationContext(), "Please Install Google Play Store!",
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else if (customKey.startsWith("Web") || customKey.startsWith("web")) {
                            //This is for Extenal browser..
                            // Drops the first four characters and trims whitespace. A key of
                            // only "web" or "Web" throws here, and so does a link that no
                            // activity opens; the fallback below then opens MainActivity.
                            final String url = customKey.substring(4, customKey.length()).trim();

                            final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Catches failures from the url and web branches alike, so a bad key still
                        // brings the user into the app.
                        e.printStackTrace();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }


        }
    }

    /**
     * With the AdConfig defaults (Facebook enabled with its waiting screen, AdMob disabled),
     * canShowAd true and a Facebook ad loaded, AdLoadingActivity opens, the ad shows 2000 ms
     * later, canShowAd turns false and adTimer restarts. Call it on a thread with a Looper, since
     * new Handler() binds to the calling thread's looper.
     */
    public void showInterstitialAd() {
        if (canShowAd) {// The cool-down timer has finished
            requestAdmobAd();
            if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated() && interstitialAd != null) {
                // When the Facebook ad is loaded but facebookAdEnabled is 0, nothing is shown,
                // because the AdMob branch is an else-if and is not tried.
                if (AdConfig.facebookAdEnabled == 1) {
                    if (AdConfig.facebookLoadingEnabled == 1) {
                        startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The flag and timer change only once the delayed show runs, so a
                                // second call inside the delay window still sees canShowAd true.
                                interstitialAd.show();
                                canShowAd = false;
                                adTimer.start();
                            }
                        }, AdConfig.adDelayMillis);
                    } else {
                        interstitialAd.show();
                        canShowAd = false;
                        adTimer.start();
                    }
                }
            } else if (admobInterstitial.isLoaded()) {
                // Reached only when the Facebook ad is not ready; with the default admobAdEnabled
                // of 0 this branch shows nothing.
                if (AdConfig.admobAdEnabled == 1) {

                    if (AdConfig.admobLoadingEnabled == 1) {

                        startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                admobInterstitial.show();
                                canShowAd = false;
                                adTimer.start();
                            }
                        }, AdConfig.adDelayMillis);
                    } else {
                        admobInterstitial.show();
                        canShowAd = false;
                        adTimer.start();
                    }
                }
            } else {
                // Neither interstitial is ready, so the Facebook ad is rebuilt and reloaded;
                // nothing is shown on this call.
                loadFacebookInterstitial();
            }
        } else {// Still within the cool-down time
            // During the cool-down only AdMob can show, and these shows neither clear canShowAd
            // nor restart adTimer.
            requestAdmobAd();

            if (admobInterstitial.isLoaded()) {
                if (AdConfig.admobAdEnabled == 1) {

                    if (AdConfig.admobLoadingEnabled == 1) {

                        startActivity(new Intent(this, AdLoadingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                admobInterstitial.show();
                            }
                        }, AdConfig.adDelayMillis);
                    } else {
                        admobInterstitial.show();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // OneSignal Initialization
        OneSignal.Builder osInitParam = OneSignal.startInit(this);
        // The handler is set on the builder before init so notification taps are routed through
        // it.
        osInitParam.setNotificationOpenedHandler(new NotificationHandler());
        osInitParam.unsubscribeWhenNotificationsAreDisabled(true);

        osInitParam.init();

        // Font Change Calligraphy
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("Roboto-Medium.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Audience Network is initialized before loadFacebookInterstitial creates its first ad at
        // the end of onCreate.
        AudienceNetworkAds.initialize(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Installs a VM policy built with no detections, replacing the one in effect.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                builder.detectFileUriExposure();
        }

        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);

        MobileAds.initialize(this, AdConfig.admobAppId);

        // Counts 10000 ms with 1000 ms ticks that do nothing; started at once, it sets canShowAd
        // true when it ends, and showInterstitialAd restarts this same object after each ad it
        // shows.
        adTimer = new CountDownTimer(AdConfig.timerDurationMillis, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                canShowAd = true;
            }
        }.start();
        // Both interstitials start loading at the end, once the SDKs above are initialized.
        loadFacebookInterstitial();
        loadAdmobInterstitial();
    }

}
