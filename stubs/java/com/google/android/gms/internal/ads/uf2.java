/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

/** Video lifecycle callbacks wrapped for the remote controller. */
public class uf2 {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public uf2(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
