/*
 * Starts the Mobile Ads SDK: both initialize overloads take the ve2 object from ve2.b() and hand
 * it the context and app id, with two null arguments.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.af2;
import com.google.android.gms.internal.ads.ve2;

public class MobileAds {
    public static final class a {
        final af2 a() {
            throw null;
        }
    }

    /**
     * Initializes the Google Mobile Ads SDK with an app ID.
     *
     * @param applicationId an AdMob app ID
     */
    public static void initialize(Context context,
                                  String applicationId) {
        ve2 manager = ve2.b();
        manager.a(context, applicationId, null, null);
    }

    @Deprecated
    public static void initialize(Context context,
                                  String applicationId,
                                  a options) {
        ve2 instance = ve2.b();
        // With null options, the deprecated overload ends the same way as the two-argument form,
        // passing only context and app id.
        if (options != null) {
            options.a();
            throw null;
        }
        instance.a(context, applicationId, null, null);
    }

}
