package com.midarex.callvoicechanger.adlib;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.midarex.callvoicechanger.util.AdConfig;

/**
 * Loads a Facebook native ad for the AdConfig placement and shows it in the container once loaded.
 */
public class NativeAdLoader {
    private static final String TAG = NativeAdLoader.class.getSimpleName();

    public NativeAdLoader(final Context context, final NativeAdLayout container) {
        final NativeAd nativeAd = new NativeAd(context, AdConfig.facebookNativePlacementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(context, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Facebook native: onError " + adError.getErrorMessage());
            }
        });
        nativeAd.loadAd();
    }
}
