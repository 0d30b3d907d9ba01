/*
 * Stand-in for the OneSignal push SDK (com.onesignal): a plain replacement that keeps the
 * notification-opened handler given at init and hands it opened notifications; no push service.
 */
package com.onesignal;

import org.json.JSONObject;

/** An opened notification (a) and how it was opened (b). */
public class p0 {
    public final Notification a;
    public final o0 b = new o0();

    p0(JSONObject additionalData) {
        a = new Notification(new Payload(additionalData));
    }

    public static class Notification {
        public final Payload a;

        Notification(Payload payload) {
            a = payload;
        }
    }

    public static class Payload {
        public final JSONObject e;

        Payload(JSONObject additionalData) {
            e = additionalData;
        }
    }
}
