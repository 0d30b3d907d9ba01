/*
 * Location client built on ServiceClient that hands every location call to a FusedLocator created
 * over the inherited serviceBroker. Requests and disconnect lock the same helper object, so
 * registering listeners and tearing them down cannot interleave.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

public final class LocationClient extends ServiceClient {
    private final FusedLocator helper;

    public LocationClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener, String str,
            com.google.android.gms.common.internal.ClientSettings settings) {
        super(context, looper, connectionCallbacks, connectionFailedListener, str, settings);
        this.helper = new FusedLocator(context, serviceBroker);
    }

    /**
     * Reads the last known location through the helper; a RemoteException from the service call
     * passes to the caller.
     */
    public final Location getLastLocation() throws RemoteException {
        return this.helper.getLastLocation();
    }

    @Override
    public final void disconnect() {
        synchronized (this.helper) {
            // Listener cleanup is attempted only while still connected; a failure is logged rather
            // than thrown so super.disconnect below still runs.
            if (isConnected()) {
                try {
                    this.helper.removeAllListeners();
                    this.helper.finishCleanup();
                } catch (Exception e) {
                    Log.e("LocationClientImpl", "Client disconnected before listeners could be cleaned up", e);
                }
            }
            super.disconnect();
        }
    }

    public final void removeLocationUpdates(
            com.google.android.gms.common.api.internal.ListenerHolder.ListenerKey<com.google.android.gms.location.LocationListener> listenerKey,
            LocationListenerHolder locationListenerHolder) {
        this.helper.removeLocationUpdates(listenerKey, locationListenerHolder);
    }

    public final void requestLocationUpdates(LocationRequest locationRequest,
            com.google.android.gms.common.api.internal.ListenerHolder<com.google.android.gms.location.LocationListener> listener,
            LocationListenerHolder locationListenerHolder) {
        // Holding the helper lock here means a concurrent disconnect waits until this registration
        // finishes, and the reverse.
        synchronized (this.helper) {
            this.helper.requestLocationUpdates(locationRequest, listener, locationListenerHolder);
        }
    }
}
