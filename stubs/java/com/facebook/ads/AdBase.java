/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's ads share: a load that fills, or not, after one main-looper turn. */
abstract class AdBase implements Ad {
    private final String placementId;
    AdListener listener;
    boolean loaded;

    AdBase(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = AudienceNetworkAds.fill;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops the ad and its listener; a load still on its way then reports to no one. */
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
