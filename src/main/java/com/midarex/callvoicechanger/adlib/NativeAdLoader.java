package com.midarex.callvoicechanger.adlib;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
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
        // The placement id comes from AdConfig; TAG and the label only shape the error log line.
        show(context, new NativeAd(context, AdConfig.facebookNativePlacementId), container, TAG, "Facebook native");
    }

    /**
     * Loads the ad and, once it is loaded, makes it the container's only view; an error is logged
     * under tag, prefixed with label.
     */
    static void show(final Context context, final NativeAdBase ad, final ViewGroup container, final String tag,
            final String label) {
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                // Clearing first leaves exactly one rendered ad, even if a load completes again
                // into the same container.
                container.removeAllViews();
                container.addView(NativeAdView.render(context, ad));
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                // Errors are only logged; the container keeps whatever views it already had.
                Log.e(tag, label + ": onError " + adError.getErrorMessage());
            }
        });
        // The listener is set before loading starts so the loaded callback can't be missed.
        ad.loadAd();
    }
}
