/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
