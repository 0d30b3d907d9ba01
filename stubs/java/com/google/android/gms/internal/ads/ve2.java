/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The SDK's shared instance, which keeps what it was initialized with. */
public class ve2 {
    private static final ve2 instance = new ve2();

    public Context context;
    public String applicationId;

    public static ve2 b() {
        return instance;
    }

    public void a(Context context, String applicationId, af2 settings, Object listener) {
        this.context = context;
        this.applicationId = applicationId;
    }
}
