/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.qe2;

/** Base ad view; internalView is null until an ad is set. */
public class BaseAdView extends FrameLayout {
    qe2 internalView;

    public BaseAdView(Context context, int type) {
        super(context);
    }
}
