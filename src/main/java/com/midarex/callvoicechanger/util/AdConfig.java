package com.midarex.callvoicechanger.util;

/**
 * Static settings read by SBApp at each call, so changing a field affects the next call. SBApp
 * compares the flags with == 1, so any value other than 1 counts as off.
 */
public class AdConfig {
    /** AdMob Ad enable or disale**/
    public static int admobAdEnabled = 0;
    // 1 Display AdMob , 0 Will Hide AdMob.

    public static int admobLoadingEnabled = 0;
    // 1 Display Waiting dialog , 0 Will Hide Waiting dialog.


    /** Facebook Ad enable or disale**/
    public static int facebookAdEnabled = 1;
    // 1 Display Facebook , 0 Will Hide Facebook.

    public static int facebookLoadingEnabled = 1;
    // 1 Display Waiting dialog , 0 Will Hide Waiting dialog.

    public static int adDelayMillis = 2000;
    // Delay in millis between opening the waiting screen and showing the ad.

    public static int timerDurationMillis = 10000;
    // Time in millis after an ad is shown before the next one may be shown.

    /** AdMob IDs **/

    public static String emptyValue = "";

    public static String admobAppId = "YOUR_ADMOB_APP_ID";
    // AdMob app id, passed when the Mobile Ads SDK is initialized.

    public static String admobInterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    // This is the Interstitial Ad unit Id.

    public static String admobBannerUnitId = "YOUR_ADMOB_UNIT_ID";

    /** Facebook IDs **/
    public static String facebookInterstitialPlacementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    // This is the Interstitial placement Id.

    public static String facebookNativePlacementId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    // This is the Native ads placement Id.

    public static String facebookBannerPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";

    public static String privacyLink = "YOUR_PRIVACY_POLICY_URL";
    // Page shown by PrivacyPolicy; the app flags set it.

}
