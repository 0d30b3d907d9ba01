package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.location.FusedLocationService;

/**
 * Hands requests for a result to the location service. A request that can't reach the service
 * still completes, with null.
 */
public class CallbackHub {
    final FusedLocationService service;

    public CallbackHub(FusedLocationService service) {
        this.service = service;
    }

    public void requestResult(ResultListener listener) {
        // Runs synchronously on the calling thread; the CompletionSource carries the listener to
        // ResultDelivery.
        new ResultDelivery(this, new CompletionSource(listener)).run();
    }

    abstract class ResultCallbackBase {
        abstract void deliver() throws RemoteException;

        protected abstract void fail();

        /**
         * Only RemoteException turns into fail(); any other exception from deliver reaches the
         * caller.
         */
        final void run() {
            try {
                deliver();
            } catch (RemoteException e) {
                fail();
            }
        }
    }
}
