/*
 * Checks that PrivacyPolicy loads whatever AdConfig.privacyLink holds into its WebView, and that
 * the progress view stays shown until the page reports it has finished.
 */
package com.midarex.callvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.midarex.callvoicechanger.util.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Test
    public void loadsThePrivacyLinkAndHidesTheProgressWhenThePageFinishes() {
        AdConfig.privacyLink = "http://service.example/privacy.html";
        PrivacyPolicy activity = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(AdConfig.privacyLink, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressWeb).getVisibility());

        // Robolectric loads no page, so the finish callback is called directly on the screen's own
        // WebViewClient.
        webView.getWebViewClient().onPageFinished(webView, AdConfig.privacyLink);
        assertEquals(View.GONE, activity.findViewById(R.id.progressWeb).getVisibility());
    }
}
