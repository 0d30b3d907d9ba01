/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends AdBase {
    public enum MediaCacheFlag {
        NONE, ALL
    }

    NativeAdBase(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * This is fixed text here, unlike the SDK, which returns the ad's own headline.
     */
    public String getAdHeadline() {
        return "Ad for " + getPlacementId();
    }
}
