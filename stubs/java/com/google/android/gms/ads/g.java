/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.qe2;

/** Base ad view; b is its internal view, null until an ad is set. */
public class g extends FrameLayout {
    qe2 b;

    public g(Context context, int type) {
        super(context);
    }
}
