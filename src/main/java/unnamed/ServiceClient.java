/*
 * connect creates the service and calls onConnected before it returns, with a null Bundle.
 * disconnect shuts the service down and clears the field. Broker reads that field on each call, so
 * a broker obtained before connect starts working once connect runs, and stops working again after
 * disconnect.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.location.FusedLocationService;

/**
 * Client of the Play-services location service: connect binds it, disconnect lets it go. Helpers
 * reach the service through serviceBroker, which refuses while not connected.
 */
public class ServiceClient {
    private final Context context;
    private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    /**
     * Null means not connected; isConnected and Broker both test this field.
     */
    private FusedLocationService service;
    protected final Broker serviceBroker = new Broker();

    public ServiceClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener, String str,
            com.google.android.gms.common.internal.ClientSettings settings) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        service = new FusedLocationService(context);
        // Runs synchronously on the caller's thread, so the connection callback can already use
        // serviceBroker.
        connectionCallbacks.onConnected(null);
    }

    public boolean isConnected() {
        return service != null;
    }

    /**
     * Calling this again, or before connect, does nothing.
     */
    public void disconnect() {
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }

    /**
     * An inner, non-static class, so it reads the outer client's current service rather than a
     * copy taken when it was created.
     */
    public final class Broker {
        public FusedLocationService getService() {
            if (service == null) {
                throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
            }
            return service;
        }
    }
}
