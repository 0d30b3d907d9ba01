/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void loadAds(NativeAdBase.MediaCacheFlag flag) {
        // The cache flag is ignored, unlike the SDK, which uses it to precache media.
        new Handler(Looper.getMainLooper()).post(() -> {
            ads.clear();
            next = 0;
            for (int i = 0; AudienceNetworkAds.fill && i < count; i++) {
                NativeAd ad = new NativeAd(context, placementId);
                ad.loaded = true;
                ads.add(ad);
            }
        });
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The loaded ads in turn, starting again after the last. */
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }
}
