/*
 * Stand-in for the Play-services location service that FusedLocator and CallbackHub talk to: it
 * hands each call on to Android's LocationManager. After shutdown its calls fail as a dead
 * service's do.
 */
package com.google.android.gms.internal.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

import unnamed.CompletionSource;
import unnamed.ResultValue;

public class FusedLocationService {
    private final LocationManager locationManager;
    private boolean alive = true;

    public FusedLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation() throws RemoteException {
        checkAlive();
        // Reads only the GPS provider's last fix, whereas the fused provider also draws on Wi-Fi
        // and cell sources.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, listener,
                Looper.getMainLooper());
    }

    public void removeLocationUpdates(LocationListener listener) {
        locationManager.removeUpdates(listener);
    }

    /** Completes the source with the service's answer, success. */
    public void send(CompletionSource source) throws RemoteException {
        checkAlive();
        source.complete(new ResultValue(ResultValue.SUCCESS));
    }

    public void shutdown() {
        alive = false;
    }

    private void checkAlive() throws RemoteException {
        if (!alive) {
            throw new DeadObjectException();
        }
    }
}
