/*
 * A start screen that loads remote app settings and a list of promoted apps, each with its own
 * local file cache. On creation it shows a blocking spinner, applies any cached flags file at
 * once, and always requests fresh flags from the service. applyAppFlags copies known flag keys
 * into the static fields of AdConfig. The app list is read from its cache file when that file is
 * unexpired and non-empty, and fetched otherwise. Both sources go through parseAds into a
 * three-column grid. Back opens an exit dialog, and the start button opens StartActivity.
 */
package com.midarex.callvoicechanger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midarex.callvoicechanger.util.AdConfig;
import com.midarex.callvoicechanger.util.ConfigHelper;
import com.midarex.callvoicechanger.util.SBApp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AppApi;
import unnamed.ApiClient;
import unnamed.AppItem;
import unnamed.AppListResponse;
import unnamed.JsonCache;
import unnamed.MoreAppsAdapter;

public class FirstStartActivity extends AppCompatActivity {

    Intent startIntent;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The application object cast in onCreate. It is passed to the list adapter and used by
     * onClick.
     */
    SBApp app;
    /**
     * API Declare
     */
    AppApi apiService = ApiClient.createService(AppApi.class, "https://service.example/webservice/");
    /**
     * Keeps an expiry per key; the flags cache is given 12.0 and the ads cache 0.5.
     */
    ConfigHelper prefs;
    /**
     * Full path of the ads cache file, built from the base path of fileStore and adsKey.
     */
    String cachePath;
    JsonCache fileStore;
    /**
     * APP Flags Json Handling
     */
    String flagsJson;
    /**
     * A non-cancelable spinner that is dismissed only from the flags request callbacks, so the
     * screen stays blocked until that request ends.
     */
    ProgressDialog loadingDialog;
    /**
     * Kept across applyAppFlags calls, so an empty flags file reapplies the values parsed before.
     */
    JSONObject appFlags;
    /**
     * More Apps
     */
    public String adsKey = "more_apps";
    /**
     * Bound by ButterKnife in onCreate; parseAds always hides it first.
     */
    ProgressBar progress;
    ArrayList<AppItem> ads;
    RecyclerView adsList;
    MoreAppsAdapter adsAdapter;
    /**
     * Shows a full-screen dialog without a title; the rate button shakes 3 extra times over 700
     * ms. Rate opens the store app page for this package, or the store web page when no app
     * handles the market link, and leaves this screen open. Exit closes this screen.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.love_custom_dialog);

        Button btnRate = dialog.findViewById(R.id.rl_rate);
        Button btnExit = dialog.findViewById(R.id.tv_exit);
        TextView dialogMsg = dialog.findViewById(R.id.txtDialogMsg);

        YoYo.with(Techniques.Shake).duration(700).repeat(3).playOn(btnRate);
        dialogMsg.setText("Do you really want to exit ?");

        btnRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
    /**
     * Accepts only text that is not empty, "null" or "[]". Parsing it as a JSONArray first rejects
     * anything that is not an array; that error is logged and nothing is shown. Gson then maps the
     * array to AppItem objects, which are shuffled so the grid order changes on each load and set
     * on a new adapter.
     */
    public void parseAds(String res) {
        progress.setVisibility(View.GONE);
        try {
            if (!res.equals(null) && !res.equals("null") && !res.equals("") && res.length() >= 1 && !res.equals(
                    "[]")) {
                Gson jsonMapper = new Gson();
                JSONArray jsonArray = new JSONArray(res);
                Type type = new TypeToken<List<AppItem>>() {
                }.getType();
                ads = jsonMapper.fromJson(jsonArray.toString(), type);
                Collections.shuffle(ads);
                Collections.shuffle(ads);
                if (ads != null && ads.size() > 0) {
                    adsAdapter = new MoreAppsAdapter(FirstStartActivity.this, ads, 1,app);
                    adsList.setAdapter(adsAdapter);
                } else {
                    progress.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Wired to the startapp view by the ButterKnife binding. StartActivity is started without
     * finishing this screen, so back from there returns here.
     */
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.startapp:
                startIntent = new Intent(FirstStartActivity.this, StartActivity.class);
                startActivity(startIntent);
                app.showAdmobOnDemand(1);
                break;
        }
    }

    /**
     * ButterKnife.bind must run before loadCachedAds, because parseAds and the ads callbacks use
     * the bound progress field. adsList must also be set up first, because a cache hit sets its
     * adapter at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_start);
        ButterKnife.bind(this);
        loadingDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        fileStore = new JsonCache(getApplicationContext());
        prefs = new ConfigHelper(this);
        app=(SBApp) getApplication();

        // Called before the grid exists; it touches only the dialog, the flags file and AdConfig,
        // so it does not depend on adsList.
        showLoadingAndFetch();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        adsList = findViewById(R.id.rvAds);
        adsList.setLayoutManager(layoutManager);
        adsList.setItemAnimator(new DefaultItemAnimator());
        loadCachedAds();
    }
    /**
     * Requests the flags for this package asynchronously. Both success and failure dismiss the
     * spinner. An unsuccessful response only has its error body logged.
     */
    public void fetchAppFlags() {
        this.apiService.getAppFlags(getPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (loadingDialog.isShowing()){
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (loadingDialog.isShowing()){
                    if (loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
                if (response.isSuccessful()) {
                    try {
                        flagsJson = response.body().string();
                        String flagPath = fileStore.getBasePath() + "/appflags.json";
                        Log.e("Success", response.body().string());
                        fileStore.writeFile(flagPath, flagsJson);
                        // The flags cache gets a longer expiry value (12.0) than the 0.5 used for
                        // the ads list.
                        prefs.setExpiry("appflags", 12.0F);
                        applyAppFlags();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }
        });
    }
    /**
     * Applies the cached flags file when one exists, so settings are in place before the network
     * replies. It then always starts a new flags request.
     */
    public void showLoadingAndFetch() {
        loadingDialog.setTitle(getResources().getString(R.string.app_name));
        loadingDialog.setMessage("Please Wait.....");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.show();
        String flagPath = fileStore.getBasePath() + "/appflags.json";
        prefs.isExpired("appflags");
        if (fileStore.fileExists(flagPath)) {
            applyAppFlags();
        }
        fetchAppFlags();
    }
    /**
     * Uses the cache only when the ads key is unexpired, the file exists, and its text is neither
     * empty nor "[]". Every other case falls through to fetchAds, so an unexpired cache holding
     * "[]" still triggers a request.
     */
    void loadCachedAds() {
        this.cachePath = this.fileStore.getBasePath() + "/" + this.adsKey + ".json";
        String cachedAds;
        if (!this.prefs.isExpired(this.adsKey) && this.fileStore.fileExists(this.cachePath)) {
            cachedAds = this.fileStore.readFile(this.cachePath);
            if (cachedAds != null && !cachedAds.equals("") && cachedAds.length() > 0 && !cachedAds.equals("[]")) {
                parseAds(cachedAds);
                return;
            }
        }
        fetchAds();
    }
    /**
     * On success, sets the ads expiry to 0.5, writes the list as JSON to the cache path, and
     * passes the same JSON to parseAds, so cached and fresh lists share one parser. A failed
     * request only hides the spinner.
     */
    public void fetchAds() {
        this.apiService.getMoreApps(getPackageName()).enqueue(new Callback<AppListResponse>() {
            @Override
            public void onFailure(Call<AppListResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    ads = response.body().getApps();
                    FirstStartActivity.this.cachePath=FirstStartActivity.this.fileStore.getBasePath()+"/"+FirstStartActivity.this.adsKey+".json";
                    Log.e("===", "onResponse: "+ads );
                    FirstStartActivity.this.prefs.setExpiry(FirstStartActivity.this.adsKey, 0.5F);
                    FirstStartActivity.this.fileStore.writeFile(FirstStartActivity.this.cachePath, new Gson().toJson(response.body().getApps()));
                    FirstStartActivity.this.parseAds(new Gson().toJson(response.body().getApps()));

                } else {
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }
        });

    }
    /**
     * Copies each key present in the flags file into its AdConfig field, and absent keys leave the
     * current value. Keys are read in order, so a value of the wrong type throws JSONException,
     * which is logged and skips the remaining keys. Invalid JSON applies nothing.
     */
    public void applyAppFlags() {
        String flagPath = this.fileStore.getBasePath() + "/appflags.json";
        try {
            if (this.fileStore.fileExists(flagPath)) {
                String json = this.fileStore.readFile(flagPath);
                // An empty file keeps the earlier appFlags, so values parsed before are applied
                // again.
                if (json != null && !json.isEmpty()) {
                    this.appFlags = new JSONObject(json);
                }
                if (this.appFlags != null) {
                    if (this.appFlags.has("facebook_banner_id")) {
                        this.appFlags.getString("facebook_banner_id");
                    }
                    if (this.appFlags.has("facebook_interstitial_id")) {
                        AdConfig.facebookInterstitialPlacementId = this.appFlags.getString("facebook_interstitial_id");
                    }
                    if (this.appFlags.has("facebook_native_id")) {
                        AdConfig.facebookNativePlacementId = this.appFlags.getString("facebook_native_id");
                    }
                    if (this.appFlags.has("facebook_native_banner_id")) {
                        AdConfig.facebookBannerPlacementId = this.appFlags.getString("facebook_native_banner_id");
                    }
                    if (this.appFlags.has("privacy_link")) {
                        AdConfig.privacyLink = this.appFlags.getString("privacy_link");
                    }
                    if (this.appFlags.has("isVideoStatusEnabled")) {
                        this.appFlags.getInt("isVideoStatusEnabled");
                    }
                    if (this.appFlags.has("is_viewpager_touch_disabled")) {
                        this.appFlags.getInt("is_viewpager_touch_disabled");
                    }
                    if (this.appFlags.has("isDualPhotoFrameEnabled")) {
                        this.appFlags.getInt("isDualPhotoFrameEnabled");
                    }
                    if (this.appFlags.has("isPhotoFramesEnabled")) {
                        this.appFlags.getInt("isPhotoFramesEnabled");
                    }
                    if (this.appFlags.has("isPortraitFramesEnabled")) {
                        this.appFlags.getInt("isPortraitFramesEnabled");
                    }
                    if (this.appFlags.has("interstitiald_ad_time_out")) {
                        AdConfig.adDelayMillis = this.appFlags.getInt("interstitiald_ad_time_out");
                    }
                    if (this.appFlags.has("is_show_loading_for_facebook_ad")) {
                        AdConfig.facebookLoadingEnabled = this.appFlags.getInt("is_show_loading_for_facebook_ad");
                    }
                    if (this.appFlags.has("is_show_loading_for_admob")) {
                        AdConfig.admobLoadingEnabled = this.appFlags.getInt("is_show_loading_for_admob");
                    }
                    if (this.appFlags.has("is_facebook_interstitial_enabled")) {
                        AdConfig.facebookAdEnabled = this.appFlags.getInt("is_facebook_interstitial_enabled");
                    }
                    if (this.appFlags.has("is_admob_interstitial_enabled")) {
                        AdConfig.admobAdEnabled = this.appFlags.getInt("is_admob_interstitial_enabled");
                    }
                    if (this.appFlags.has("interstitial_ad_timer")) {
                        AdConfig.timerDurationMillis = this.appFlags.getInt("interstitial_ad_timer");
                    }
                } else {
                    Log.e("===", "setAppFeature: Data Null");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
