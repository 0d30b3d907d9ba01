/*
 * Shows the page at AdConfig.privacyLink in a full-screen WebView with JavaScript enabled, and
 * keeps every link inside that view. ButterKnife.bind assigns progressWeb. PrivacyWebViewClient
 * shows it when the client is constructed and hides it when a page finishes loading.
 */
package com.midarex.callvoicechanger;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.midarex.callvoicechanger.util.AdConfig;
import com.midarex.callvoicechanger.util.SBApp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrivacyPolicy extends AppCompatActivity{

    WebView webView;
    ProgressBar progressWeb;

    SBApp sbApp;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sbApp.showAdmobOnDemand(1);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy_policy);

        ButterKnife.bind(this);
        sbApp=(SBApp)getApplication();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        toolbar_title.setText("Privacy Policy");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        webView= (WebView) findViewById(R.id.webView);
        // The client is created after ButterKnife.bind, because its constructor uses progressWeb.
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(AdConfig.privacyLink);

    }
    /**
     * A non-static inner class, so it can reach the activity's progressWeb.
     */
    public class PrivacyWebViewClient extends WebViewClient {


        public PrivacyWebViewClient() {

            progressWeb.setVisibility(View.VISIBLE);


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressWeb.setVisibility(View.GONE);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView, and returning true keeps it from being opened
            // elsewhere. Later pages still hide the bar in onPageFinished, but nothing shows it
            // again for them.
            view.loadUrl(url);
            return true;
        }

    }
}
