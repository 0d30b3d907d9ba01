package com.midarex.callvoicechanger.adlib;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.midarex.callvoicechanger.R;
import com.midarex.callvoicechanger.util.AdConfig;

/**
 * Loading screen shown while an interstitial is about to show. SBApp shows the ad after
 * AdConfig.adDelayMillis; the screen closes itself then, as the ad opens over it.
 */
public class AdLoadingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_loading);
        // new Handler() takes this thread's looper, the main one in onCreate, so finish runs there
        // once adDelayMillis has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, AdConfig.adDelayMillis);
    }
}
