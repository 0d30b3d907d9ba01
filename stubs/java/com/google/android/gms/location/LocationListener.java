/*
 * Stand-in for the Play-services client host: the plain types that the location client is built
 * with and hands on.
 */
package com.google.android.gms.location;

import android.location.Location;

/** Location listener. */
public interface LocationListener {
    void onLocationChanged(Location location);
}
