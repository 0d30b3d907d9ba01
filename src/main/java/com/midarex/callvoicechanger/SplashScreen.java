/*
 * Shows a full-screen splash, requests three runtime permissions, then after 3000 ms opens
 * FirstStartActivity and finishes. onCreate gets SBApp before requestPermissions, since the
 * delayed task in openFirstStart uses it. When all three permissions are already held, or the API
 * level is Lollipop or lower, openFirstStart runs at once. Otherwise the answer arrives in
 * onRequestPermissionsResult, which either moves on or asks again.
 */
package com.midarex.callvoicechanger;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.midarex.callvoicechanger.util.SBApp;

public class SplashScreen extends AppCompatActivity {


    SBApp sbApp;

    private void requestPermissions() {

        // Only API levels above Lollipop take the permission path; the rest go straight to
        // openFirstStart.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            if (!hasPermissions()) {
                // Request code 1 matches the case in onRequestPermissionsResult. The array order
                // fixes the order of grantResults: index 0 is storage write, 1 is phone state and
                // 2 is record audio.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_PHONE_STATE",
                                "android.permission.RECORD_AUDIO"}, 1);
            } else {
                openFirstStart();
            }

        } else {
            openFirstStart();
        }

    }

    private boolean hasPermissions() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readPhoneStatePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE");
        int recordAudioPermission = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");


        // True only when all three are granted; one missing permission makes the whole set count
        // as not held.
        if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && readPhoneStatePermission == PackageManager.PERMISSION_GRANTED
                && recordAudioPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    private void openFirstStart() {
        // A Handler created on the main thread posts to its looper, so the task runs on the UI
        // thread 3000 ms later. finish removes the splash from the back stack.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashScreen.this, FirstStartActivity.class));
            sbApp.showAdmobOnDemand(1);
            finish();
        }, 3000);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        sbApp=(SBApp)getApplication();
        requestPermissions();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    openFirstStart();
                } else {
                    // A denial asks again while the system can still ask, so the app does not move
                    // on until all three permissions are granted. A denial for good would be
                    // answered at once and asked again without end, so then the app moves on.
                    boolean canAsk = grantResults.length == 0;
                    for (String permission : permissions) {
                        // shouldShowRequestPermissionRationale returns true for a permission the
                        // system can still prompt for, and one such permission is enough to ask
                        // again.
                        canAsk |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    }
                    if (canAsk) {
                        requestPermissions();
                    } else {
                        openFirstStart();
                    }
                }

                return;
        }
    }
}
