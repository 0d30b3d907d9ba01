/*
 * Stand-in for the Play-services client host: the plain types that the location client is built
 * with and hands on.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public abstract class GoogleApiClient {
    /** Connection callbacks. */
    public interface ConnectionCallbacks {
        /**
         * Play services also declares onConnectionSuspended here, and onConnectionFailed in the
         * failed listener; this stub declares neither.
         */
        void onConnected(Bundle connectionHint);
    }

    /** Connection-failed listener. */
    public interface OnConnectionFailedListener {
    }
}
