/*
 * Callback that sends its CompletionSource to the client's service, or completes it with null when
 * delivery fails.
 */
package unnamed;

import android.os.RemoteException;

final class ResultDelivery extends CallbackHub.ResultCallbackBase {
    private final CompletionSource completer;
    private final CallbackHub client;

    ResultDelivery(CallbackHub client, CompletionSource source) {
        // The qualified super call binds this inner-class instance to the given hub.
        client.super();
        this.client = client;
        this.completer = source;
    }

    @Override
    final void deliver() throws RemoteException {
        this.client.service.send(this.completer);
    }

    @Override
    protected final void fail() {
        this.completer.complete(null);
    }
}
