/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** Whether loads fill; a test may turn it off to see the no-fill paths. */
    public static boolean fill = true;

    /**
     * This does nothing here, unlike the SDK, which starts its setup.
     */
    public static void initialize(Context context) {
    }
}
