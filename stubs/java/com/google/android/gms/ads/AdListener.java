/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.ads;

/** Ad listener: every callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
