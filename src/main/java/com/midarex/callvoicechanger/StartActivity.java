/*
 * Start screen: a full-screen layout with ad slots, a spring-animated start image and four
 * buttons. ButterKnife fills imgStart and banner_container during onCreate, so the spring
 * listener, the ad loaders and the touch listener all rely on the bind having run first. Pressing
 * the start image shrinks it through the shared spring, and lifting the finger opens MainActivity;
 * the other buttons reach onClick through the binding class. Each navigation starts the next
 * screen and then asks the application object for an interstitial ad.
 */
package com.midarex.callvoicechanger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.ads.NativeAdLayout;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.midarex.callvoicechanger.adlib.NativeAdLoader;
import com.midarex.callvoicechanger.adlib.NativeBannerAdLoader;
import com.midarex.callvoicechanger.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StartActivity extends androidx.appcompat.app.AppCompatActivity {

    ImageView imgStart;

    Intent intent;

    /**
     * One spring drives the start image's scale; the touch listener sets its end value and the
     * listener below redraws on every step.
     */
    SpringSystem springSystem = SpringSystem.create();
    Spring spring = springSystem.createSpring();

    String shareText;
    SBApp app;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    LinearLayout banner_container;

    private NativeAdLayout nativeAdContainer;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        // Must follow setContentView: it looks up the views for imgStart, banner_container and the
        // onClick buttons, and fails if any is missing.
        ButterKnife.bind(this);

        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // You can observe the updates in the spring
                // state by asking its current value in onSpringUpdate.
                float value = (float) spring.getCurrentValue();
                // Maps spring value to scale: 0 gives full size 1.0 and 1 gives 0.5, so pressing
                // (end value 1) shrinks the image to half.
                final float scale = 1f - (value * 0.5f);
                imgStart.setScaleX(scale);
                imgStart.setScaleY(scale);
            }
        });

        // banner_container is already set here because the bind ran above.
        new NativeBannerAdLoader(StartActivity.this, banner_container, 1);
        app = (SBApp) getApplication();

        //Native ad code
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        new NativeAdLoader(this, nativeAdContainer);

        imgStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes every event, so the image gets no normal click and
                // navigation happens only from ACTION_UP or ACTION_CANCEL.
                switch (event.getAction()) {
                    // When the user holds the button down orient to 'down'
                    // and stretch the button to 100%
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        spring.setEndValue(1);
                        break;
                    case MotionEvent.ACTION_UP:
                    // A cancelled touch is handled like a release, so it too springs back and
                    // opens MainActivity.
                    case MotionEvent.ACTION_CANCEL:
                        spring.setEndValue(0);
                        intent = new Intent(StartActivity.this, MainActivity.class);
                        startActivity(intent);
                        app.showInterstitialAd();
                        break;
                }
                return true;
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgMyCreation:
                intent = new Intent(StartActivity.this, MyCreation.class);
                startActivity(intent);
                app.showInterstitialAd();
                break;
            case R.id.imgShare:
                // Any failure to build or start the share chooser is swallowed, so the tap just
                // does nothing.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareText = "\nLet me recommend you this application\n\n";
                    shareText = shareText + "https://play.google.com/store/apps/details?id=com.midarex.callvoicechanger\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
                break;
            case R.id.imgMore:
                intent = new Intent(StartActivity.this, MoreAppsActivity.class);
                startActivity(intent);
                app.showInterstitialAd();
                break;
            case R.id.imgPrivacy:
                intent = new Intent(StartActivity.this, PrivacyPolicy.class);
                startActivity(intent);
                app.showInterstitialAd();
                break;
        }
    }
}
