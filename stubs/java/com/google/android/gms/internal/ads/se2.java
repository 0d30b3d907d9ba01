/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import unnamed.aj;
import unnamed.dj;

/** Interstitial behind the public wrapper: keeps its listeners and settings, loads and shows. */
public class se2 {
    /** Whether loads fill; a test may turn it off to see the no-fill paths. */
    public static boolean fill = true;

    public final Bundle metadata = new Bundle();
    public AdListener adListener;
    public eb2 clickListener;
    public aj appEventListener;
    public dj rewardedVideoListener;
    public String adUnitId;
    public boolean immersiveMode;
    public boolean muted;
    public oe2 lastRequest;
    public int shows;
    private boolean loaded;

    public se2(Context context) {
    }

    public Bundle a() {
        return metadata;
    }

    public void a(AdListener listener) {
        adListener = listener;
    }

    public void a(eb2 listener) {
        clickListener = listener;
    }

    public void a(aj listener) {
        appEventListener = listener;
    }

    public void a(dj listener) {
        rewardedVideoListener = listener;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void b(boolean muted) {
        this.muted = muted;
    }

    public void a(oe2 request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                // 3 is AdRequest.ERROR_CODE_NO_FILL, the only failure this stub reports; the SDK
                // may also report network or internal errors.
                adListener.onAdFailedToLoad(3);
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    /** Shows a loaded ad once; the next show needs a new load. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shows++;
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }
}
