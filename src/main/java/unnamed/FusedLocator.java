/*
 * Each request for updates first finds or creates the Transport stored under the listener's key,
 * then passes that transport to the service reached through the broker. Removing a key takes its
 * transport out of the map and off the service. The map is the only shared state and every access
 * locks on it. removeAllListeners takes every transport off the service but leaves the map filled;
 * finishCleanup empties the map. Any broker call throws IllegalStateException while the client is
 * not connected.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Location calls of LocationClient. Each listener gets one transport, kept by its key, that the
 * service sends locations to; removing the key removes the transport's updates.
 */
public class FusedLocator {
    private final ServiceClient.Broker broker;
    /**
     * Guarded by synchronized (transports) in every method, so request and removal calls from
     * different threads see one consistent map.
     */
    private final Map<ListenerHolder.ListenerKey<LocationListener>, Transport> transports = new HashMap<>();

    public FusedLocator(Context context, ServiceClient.Broker broker) {
        this.broker = broker;
    }

    public Location getLastLocation() throws RemoteException {
        return broker.getService().getLastLocation();
    }

    /**
     * A second request with the same key reuses the stored transport, so the service is handed the
     * same object again.
     */
    public void requestLocationUpdates(LocationRequest request, ListenerHolder<LocationListener> listener, LocationListenerHolder callback) {
        Transport transport;
        synchronized (transports) {
            transport = transports.get(listener.getListenerKey());
            if (transport == null) {
                transport = new Transport(listener);
                transports.put(listener.getListenerKey(), transport);
            }
        }
        // This runs outside the lock. If the broker throws here, the transport stays in the map
        // and the callback is not told anything.
        broker.getService().requestLocationUpdates(request, transport);
        report(callback);
    }

    public void removeLocationUpdates(ListenerHolder.ListenerKey<LocationListener> listenerKey, LocationListenerHolder callback) {
        Transport transport;
        synchronized (transports) {
            // An unknown key gives null, so the service is not called, but the callback below
            // still receives SUCCESS.
            transport = transports.remove(listenerKey);
        }
        if (transport != null) {
            broker.getService().removeLocationUpdates(transport);
        }
        report(callback);
    }

    public void removeAllListeners() {
        synchronized (transports) {
            for (Transport transport : transports.values()) {
                broker.getService().removeLocationUpdates(transport);
            }
        }
    }

    public void finishCleanup() {
        synchronized (transports) {
            transports.clear();
        }
    }

    /**
     * A null callback is allowed and simply skipped; when one is given it always receives SUCCESS.
     */
    private static void report(LocationListenerHolder callback) {
        if (callback != null) {
            callback.onResult(new ResultValue(ResultValue.SUCCESS));
        }
    }

    /**
     * Adapts the platform's location callback to the Play-services listener wrapped in the
     * ListenerHolder, so the service can deliver to it.
     */
    private static final class Transport implements android.location.LocationListener {
        private final ListenerHolder<LocationListener> listener;

        Transport(ListenerHolder<LocationListener> listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.getListener().onLocationChanged(location);
        }
    }
}
