/*
 * Stand-in for the OneSignal push SDK (com.onesignal): a plain replacement that keeps the
 * notification-opened handler given at init and hands it opened notifications; no push service.
 */
package com.onesignal;

/** The action that opened a notification. */
public class o0 {
    public enum a {
        Opened
    }

    public final a a = Enum.valueOf(a.class, "Opened");
}
