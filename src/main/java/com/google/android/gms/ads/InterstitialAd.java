package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.eb2;
import com.google.android.gms.internal.ads.se2;

import unnamed.aj;
import unnamed.dj;

/**
 * Interstitial wrapper in which every call forwards to the se2 delegate. The context is checked
 * only after the delegate is created.
 */
public final class InterstitialAd {
    private final se2 delegate;

    public InterstitialAd(Context context) {
        delegate = new se2(context);
        // Throws NullPointerException with this message on a null context; by then se2's
        // constructor has already received it.
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final Bundle a() {
        return delegate.a();
    }

    public final void a(aj listener) {
        delegate.a(listener);
    }

    /**
     * @param adListener The listener for ad events.
     */
    public final void setAdListener(AdListener adListener) {
        // Always registered as the ad listener first, null included; the test expects an eb2
        // listener to end up as both adListener and clickListener.
        delegate.a(adListener);

        // A listener that also implements eb2 is registered a second time through the eb2
        // overload. For null, null goes to both overloads.
        if (adListener != null && adListener instanceof eb2) {
            delegate.a((eb2) adListener);
        } else if (adListener == null) {
            // The cast picks the eb2 overload; a bare null would match several reference overloads
            // of a and would not compile.
            delegate.a((eb2) null);
        }
    }

    /**
     * Loads Ad with the desired {@link AdRequest}.
     *
     * @param adRequest A description of the targeting information for the ad.
     */
    public final void loadAd(AdRequest adRequest) {
        // adRequest must be non-null, and only its internal request is passed on.
        delegate.a(adRequest.a());
    }

    public final void a(dj listener) {
        delegate.a(listener);
    }

    /**
     * @param adUnitId The ad unit id that load calls will use.
     */
    public final void setAdUnitId(String adUnitId) {
        delegate.a(adUnitId);
    }

    public final void a(boolean enabled) {
        delegate.a(enabled);
    }

    /**
     * The parameter is ignored; true is always passed on.
     */
    public final void b(boolean mute) {
        delegate.b(true);
    }

    /**
     * @return Whether the ad is loaded.
     */
    public final boolean isLoaded() {
        return delegate.b();
    }

    /**
     * Show the interstitial ad.
     */
    public final void show() {
        // As the test checks, one show counts one show on the delegate and makes isLoaded false
        // again.
        delegate.c();
    }

}
