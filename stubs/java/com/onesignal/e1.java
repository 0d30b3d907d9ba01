/*
 * Stand-in for the OneSignal push SDK (com.onesignal): a plain replacement that keeps the
 * notification-opened handler given at init and hands it opened notifications; no push service.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class e1 {
    private static x openedHandler;

    /** Handler of opened notifications. */
    public interface x {
        void a(p0 result);
    }

    /** Init builder. */
    public static class n {
        private x handler;

        public n a(x handler) {
            this.handler = handler;
            return this;
        }

        public n a(boolean unsubscribeWhenNotificationsAreDisabled) {
            return this;
        }

        public void a() {
            openedHandler = handler;
        }
    }

    public static n o(Context context) {
        return new n();
    }

    /** The push service's part: a notification with this data was opened. */
    public static void notificationOpened(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.a(new p0(additionalData));
        }
    }
}
