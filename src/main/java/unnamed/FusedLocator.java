package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.i;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Location calls of LocationClient. Each listener gets one transport, kept by its key, that the
 * service sends locations to; removing the key removes the transport's updates.
 */
public class FusedLocator {
    private final ServiceClient.Broker broker;
    private final Map<i.a<d>, Transport> transports = new HashMap<>();

    public FusedLocator(Context context, ServiceClient.Broker broker) {
        this.broker = broker;
    }

    public Location getLastLocation() throws RemoteException {
        return broker.getService().getLastLocation();
    }

    public void requestLocationUpdates(LocationRequest request, i<d> listener, LocationListenerHolder callback) {
        Transport transport;
        synchronized (transports) {
            transport = transports.get(listener.b());
            if (transport == null) {
                transport = new Transport(listener);
                transports.put(listener.b(), transport);
            }
        }
        broker.getService().requestLocationUpdates(request, transport);
        report(callback);
    }

    public void removeLocationUpdates(i.a<d> listenerKey, LocationListenerHolder callback) {
        Transport transport;
        synchronized (transports) {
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

    private static void report(LocationListenerHolder callback) {
        if (callback != null) {
            callback.onResult(new ResultValue(ResultValue.SUCCESS));
        }
    }

    private static final class Transport implements LocationListener {
        private final i<d> listener;

        Transport(i<d> listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            listener.a().onLocationChanged(location);
        }
    }
}
