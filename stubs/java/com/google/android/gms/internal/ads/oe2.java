/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.internal.ads;

/** A built ad request: a fixed copy of its builder's settings. */
public class oe2 {
    public final re2 settings = new re2();

    public oe2(re2 builder) {
        settings.testDevices.addAll(builder.testDevices);
        settings.liveAdTestDevices.addAll(builder.liveAdTestDevices);
        settings.networkExtras.putAll(builder.networkExtras);
        settings.keywords.addAll(builder.keywords);
        settings.location = builder.location;
        settings.birthday = builder.birthday;
        settings.gender = builder.gender;
        settings.childDirected = builder.childDirected;
        settings.designedForFamilies = builder.designedForFamilies;
    }
}
