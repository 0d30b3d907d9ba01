/*
 * Stand-in for the Play-services client host: the plain types that the location client is built
 * with and hands on.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    private long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        // Any value is taken; Play services rejects a negative interval with
        // IllegalArgumentException.
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
