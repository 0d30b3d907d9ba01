/*
 * Stand-in for the AdMob SDK internals: a plain replacement that keeps what it is given and lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Ad request builder: keeps each setting it is given. */
public class re2 {
    public final Set<String> testDevices = new LinkedHashSet<>();
    public final Set<String> liveAdTestDevices = new HashSet<>();
    public final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
    public final Set<String> keywords = new HashSet<>();
    public Location location;
    public Date birthday;
    public int gender = -1;
    public Boolean childDirected;
    public Boolean designedForFamilies;

    public void b(String testDevice) {
        testDevices.add(testDevice);
    }

    public void c(String testDevice) {
        liveAdTestDevices.add(testDevice);
    }

    public void a(Class<?> networkExtrasClass, Bundle extras) {
        networkExtras.put(networkExtrasClass, extras);
    }

    public void a(Location location) {
        this.location = location;
    }

    public void a(Date birthday) {
        this.birthday = birthday;
    }

    public void a(int gender) {
        this.gender = gender;
    }

    public void a(String keyword) {
        keywords.add(keyword);
    }

    public void a(boolean childDirected) {
        this.childDirected = childDirected;
    }

    public void b(boolean designedForFamilies) {
        this.designedForFamilies = designedForFamilies;
    }
}
