/*
 * Stand-in for the OneSignal push SDK (com.onesignal): a plain replacement that keeps the
 * notification-opened handler given at init and hands it opened notifications; no push service.
 */
package com.onesignal;

/** The action that opened a notification. */
public class OSNotificationAction {
    public enum ActionType {
        Opened
    }

    /**
     * Always Opened here; OneSignal also reports ActionTaken when an action button was pressed.
     */
    public final ActionType type = ActionType.Opened;
}
