/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.NetworkExtras;

public final class AdMobAdapter implements NetworkExtras {
}
