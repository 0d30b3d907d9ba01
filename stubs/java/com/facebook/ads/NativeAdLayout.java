/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain replacement that lets
 * the app run without the ad service. Loads answer after one main-looper turn, with no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
