/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.ads;

/** Ad listener: a(int) failed to load, b() impression, d() loaded. */
public abstract class b {
    public void a(int errorCode) {
    }

    public void b() {
    }

    public void d() {
    }
}
