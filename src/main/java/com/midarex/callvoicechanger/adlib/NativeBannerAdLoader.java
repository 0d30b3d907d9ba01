package com.midarex.callvoicechanger.adlib;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.midarex.callvoicechanger.util.AdConfig;

/**
 * Loads a Facebook native banner ad for the AdConfig banner placement and shows it in the
 * container once loaded.
 */
public class NativeBannerAdLoader {
    private static final String TAG = NativeBannerAdLoader.class.getSimpleName();

    public NativeBannerAdLoader(final Context context, final LinearLayout container, int type) {
        final NativeBannerAd bannerAd = new NativeBannerAd(context, AdConfig.facebookBannerPlacementId);
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(context, bannerAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Facebook native banner: onError " + adError.getErrorMessage());
            }
        });
        bannerAd.loadAd();
    }
}
