/*
 * Lists the WAV files found directly in the app's folder on external storage and plays them
 * through AudioListAdapter, wrapped in an EasyAdapter built with setEnabled(false). onCreate binds
 * progress, sets a one-column grid and fills filePaths through loadRecordings. The adapter reports
 * deletions through onDelete, which drops the entry and refreshes the list. onDestroy asks the
 * adapter to release its player.
 */
package com.midarex.callvoicechanger;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.midarex.callvoicechanger.util.AdConfig;
import com.midarex.callvoicechanger.util.ConfigHelper;
import com.midarex.callvoicechanger.util.SBApp;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.AudioListAdapter;
import unnamed.DeleteListener;
import unnamed.EasyAdapter;
import unnamed.JsonCache;

public class MyCreation extends AppCompatActivity implements DeleteListener {

    SBApp sbApp;
    AudioListAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progress;

    /**
     * Absolute paths of the WAV files. The list is created in onCreate before loadRecordings,
     * which only adds to it, and is passed to AudioListAdapter.
     */
    ArrayList<String> filePaths;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onDelete(int position) {
        // position indexes filePaths. The inner adapter is notified, and the "No Data found" toast
        // shows once the last entry is gone.
        filePaths.remove(position);
        adapter.notifyDataSetChanged();
        if (filePaths.size()==0) {
            Toast.makeText(this, "No Data found !", Toast.LENGTH_SHORT).show();
        }

    }
    public void onBackPressed() {
        super.onBackPressed();
        sbApp.showAdmobOnDemand(1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation2);

        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        ConfigHelper configHelper=new ConfigHelper(this);
        JsonCache cacheHelper=new JsonCache(this);

        setSupportActionBar(toolbar);
        toolbar_title.setText("My Creation");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sbApp = (SBApp) getApplication();
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        filePaths = new ArrayList<String>();

        loadRecordings();

    }

    public void loadRecordings(){

        // The same folder that MainActivity.createAppDirectories creates: the external storage
        // root plus the app name.
        String AudioSavePathInDevice = Environment.getExternalStorageDirectory().toString() + "/" + getResources().getString(R.string.app_name);

        File directory = new File(AudioSavePathInDevice);

        // If the folder is missing or has no wav files, no adapter is set, the progress bar hides
        // and the empty message shows.
        if (directory.exists()) {

            // Only the folder's direct children are checked; listFiles returns null when the
            // folder cannot be read, which leaves the list empty.
            File[] fileList = directory.listFiles();

            if (fileList != null) {

                for (int i = 0; i < fileList.length; i++) {

                    // The extension match is case-sensitive, so a file ending in ".WAV" is left
                    // out.
                    if (FilenameUtils.getExtension(fileList[i].getAbsolutePath()).equals("wav")) {
                        filePaths.add(fileList[i].getAbsolutePath());
                    }
                }
            }

            if (filePaths.size() > 0){

                progress.setVisibility(View.GONE);

                // this is passed as the DeleteListener, so deletions come back to onDelete.
                adapter = new AudioListAdapter(this,filePaths,sbApp,this);
                EasyAdapter.Builder builder = EasyAdapter.Builder.create(MyCreation.this, AdConfig.facebookNativePlacementId, adapter,sbApp.loadNativeAds(),sbApp);
                builder.setEnabled(false);
                EasyAdapter easyAdapter = builder.build();
                recyclerView.setAdapter(easyAdapter);
            }
        }
        // Covers both a missing folder and a folder with no WAV files.
        if (filePaths.isEmpty()) {
            progress.setVisibility(View.GONE);
            Toast.makeText(this, "No Data found !", Toast.LENGTH_SHORT).show();
        }

    }
}
