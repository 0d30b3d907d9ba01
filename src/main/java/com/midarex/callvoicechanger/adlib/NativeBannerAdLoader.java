package com.midarex.callvoicechanger.adlib;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeBannerAd;
import com.midarex.callvoicechanger.util.AdConfig;

/**
 * Loads a Facebook native banner ad for the AdConfig banner placement and shows it in the
 * container once loaded.
 */
public class NativeBannerAdLoader {
    private static final String TAG = NativeBannerAdLoader.class.getSimpleName();

    public NativeBannerAdLoader(final Context context, final LinearLayout container, int type) {
        // Reuses NativeAdLoader.show, so banners render and log errors the same way; only
        // placement, tag and label differ.
        NativeAdLoader.show(context, new NativeBannerAd(context, AdConfig.facebookBannerPlacementId), container, TAG,
                "Facebook native banner");
    }
}
