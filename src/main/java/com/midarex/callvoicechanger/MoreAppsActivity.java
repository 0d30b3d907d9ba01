/*
 * Shows a three-column grid of apps fetched from a web service, reusing a cached JSON copy until
 * ConfigHelper reports the cache key expired. onCreate binds progress through ButterKnife, sets up
 * the grid and calls loadApps. loadApps reads the cache file when it is valid and non-empty, and
 * otherwise calls fetchApps. A successful fetch writes the list to the cache, renews the expiry
 * and passes the same JSON to loadAppsFromJson, so cached and fresh data go through one parser.
 * Back press opens an exit dialog that offers a store rating page or finishing the activity.
 */
package com.midarex.callvoicechanger;

import android.app.Dialog;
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.facebook.ads.NativeAdLayout;
import com.midarex.callvoicechanger.adlib.NativeAdLoader;
import com.midarex.callvoicechanger.util.ConfigHelper;
import com.midarex.callvoicechanger.util.SBApp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.ApiClient;
import unnamed.AppApi;
import unnamed.AppItem;
import unnamed.AppListResponse;
import unnamed.JsonCache;
import unnamed.MoreAppsAdapter;

public class MoreAppsActivity extends AppCompatActivity {

    SBApp sbApp;

    /**
     * One key names both the cache file under JsonCache's base path and the expiry entry kept by
     * ConfigHelper.
     */
    public String cacheKey = "more_apps";
    /**
     * Assigned by MoreAppsActivity_ViewBinding during ButterKnife.bind, before loadApps uses it.
     */
    ProgressBar progress;
    ConfigHelper configHelper;
    String cachePath;
    JsonCache cacheHelper;

    ArrayList<AppItem> apps;
    RecyclerView recyclerView;
    MoreAppsAdapter adapter;

    AppApi apiService;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    public void loadAppsFromJson(String response){

        progress.setVisibility(View.GONE);

        try {

            // Text that is "null", empty or "[]" is skipped, leaving the grid empty with the
            // progress bar already hidden.
            if(!response.equals(null)&&!response.equals("null")&&!response.equals("")&&response.length()>=1&&!response.equals("[]")){

                Gson json = new Gson();
                // Parsing with JSONArray first throws JSONException for text that is not a JSON
                // array, which is caught below, before Gson maps the text to AppItem objects.
                JSONArray allArray = new JSONArray(response);
                Type resultType = new TypeToken<List<AppItem>>(){}.getType();
                apps = json.fromJson(allArray.toString(), resultType);

                if (apps != null && apps.size() > 0) {
                    // The list gets a random order on each load, whether it comes from the cache
                    // or the network.
                    Collections.shuffle(apps);
                    Collections.shuffle(apps);

                    adapter = new MoreAppsAdapter(this,apps,1,sbApp);
                    recyclerView.setAdapter(adapter);
                }
                else{
                    progress.setVisibility(View.GONE);

                }
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void onBackPressed() {
        showExitDialog();
        sbApp.showAdmobOnDemand(1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        // Must run before loadApps, since loadAppsFromJson and the fetch callbacks use progress,
        // which this call assigns.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        configHelper=new ConfigHelper(this);
        cacheHelper=new JsonCache(this);

        setSupportActionBar(toolbar);
        toolbar_title.setText("More App By Developer");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sbApp = (SBApp) getApplication();
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        loadApps();



    }
    void loadApps(){

        cachePath=cacheHelper.getBasePath()+"/"+cacheKey+".json";
        // The cache is used only when it has not expired, the file exists and its text is neither
        // empty nor "[]"; every other case fetches from the network.
        if(!configHelper.isExpired(cacheKey)){

            if(cacheHelper.fileExists(cachePath)){

                String cacheResponse=cacheHelper.readFile(cachePath);
                if(cacheResponse!=null&&!cacheResponse.equals("")&&cacheResponse.length()>0&&!cacheResponse.equals("[]")){
                    loadAppsFromJson(cacheResponse);
                }
                else{
                    fetchApps();
                }

            }
            else{
                fetchApps();
            }
        }
        else{
            fetchApps();
        }
    }
    public void fetchApps() {

        apiService = ApiClient.createService(AppApi.class, "https://moreapps.example/api/webservice/");
        // Retrofit runs the call in the background and delivers its callbacks on the main thread,
        // so the callbacks can change views.
        apiService.getMoreApps(getPackageName()).enqueue(new Callback<AppListResponse>() {
            @Override
            public void onFailure(Call<AppListResponse> call, Throwable throwable) {
                // On a network failure the progress bar hides and the grid stays empty.
                progress.setVisibility(View.GONE);
            }
            @Override
            public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
                if (response.isSuccessful()) {

                    progress.setVisibility(View.GONE);

                    apps = response.body().getApps();
                    Log.e("Success", new Gson().toJson(response.body()));

                    cachePath=cacheHelper.getBasePath()+"/"+cacheKey+".json";
                    // The expiry is renewed with 24.0 for the same key before the fresh list is
                    // written to the cache file.
                    configHelper.setExpiry(cacheKey,24.0F);
                    cacheHelper.writeFile(cachePath,new Gson().toJson(response.body().getApps()));

                    // The list is serialized again and parsed by loadAppsFromJson, so network data
                    // takes the same path as cached data.
                    loadAppsFromJson(new Gson().toJson(response.body().getApps()));


                } else {
                    // An unsuccessful response only logs the error body; progress stays visible
                    // and the cache is unchanged.
                    Log.e("unSuccess", new Gson().toJson(response.errorBody()));
                }
            }
        });

    }



    public void showExitDialog(){
        // Full-screen dialog without a title; NativeAdLoader fills its ad container.
        final Dialog dialog = new Dialog(this,R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.love_custom_dialog);

        //Native Card AD
        NativeAdLayout mNativeAdContainer=dialog.findViewById(R.id.native_ad_container);
        new NativeAdLoader(MoreAppsActivity.this,mNativeAdContainer);


        Button btn_rate_dialog=(Button)dialog.findViewById(R.id.rl_rate);
        Button btn_exit_dialog=(Button)dialog.findViewById(R.id.tv_exit);

        TextView txtDialogMsg=(TextView)dialog.findViewById(R.id.txtDialogMsg);

        // Shakes the rate button for 700 ms per run, repeated 3 times.
        YoYo.with(Techniques.Shake)
                .duration(700)
                .repeat(3)
                .playOn(btn_rate_dialog);

        txtDialogMsg.setText("Do you really want to exit ?");

        btn_rate_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Tries the store app's URI first; if no app handles it, ActivityNotFoundException
                // leads to the same page opened by a web URL.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });



        btn_exit_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // When this screen was reached from MainActivity's back press, whose flags clear
                // the task, finishing it leaves no activity in that task.
                finish();

            }
        });

        dialog.show();


    }


}
