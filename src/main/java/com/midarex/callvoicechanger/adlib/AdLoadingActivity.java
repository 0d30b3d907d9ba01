package com.midarex.callvoicechanger.adlib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.midarex.callvoicechanger.R;

/**
 * Loading screen shown while an interstitial is about to show; the ad opens over it.
 */
public class AdLoadingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_loading);
    }
}
