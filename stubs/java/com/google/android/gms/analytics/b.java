/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics): a plain replacement that lets
 * the app start; nothing is sent.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class b {
    private static b instance;

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }
}
