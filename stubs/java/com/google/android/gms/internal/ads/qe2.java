/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

/** Internal ad view, with its video controller. */
public class qe2 {
    private final VideoController videoController = new VideoController();

    public VideoController i() {
        return videoController;
    }
}
