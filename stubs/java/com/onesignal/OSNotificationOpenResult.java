/*
 * Stand-in for the OneSignal push SDK (com.onesignal): a plain replacement that keeps the
 * notification-opened handler given at init and hands it opened notifications; no push service.
 */
package com.onesignal;

import org.json.JSONObject;

/** An opened notification and how it was opened. */
public class OSNotificationOpenResult {
    public final Notification notification;
    public final OSNotificationAction action = new OSNotificationAction();

    OSNotificationOpenResult(JSONObject additionalData) {
        notification = new Notification(new Payload(additionalData));
    }

    public static class Notification {
        public final Payload payload;

        Notification(Payload payload) {
            this.payload = payload;
        }
    }

    public static class Payload {
        public final JSONObject additionalData;

        Payload(JSONObject additionalData) {
            this.additionalData = additionalData;
        }
    }
}
