/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.ads.mediation;

/** Network extras of a mediation adapter. */
public interface NetworkExtras {
}
