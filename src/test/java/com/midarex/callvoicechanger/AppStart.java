/*
 * The test starts the launcher activity, then advances the main looper by three seconds so the
 * splash screen's delayed start of the next activity fires. It builds the activity from that
 * intent and gives background calls time to answer. It then prints the visible text of the screen.
 * Nothing is asserted; the printed tree is the result.
 */
package com.midarex.callvoicechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WebService;

/**
 * The app's start in its host, Robolectric (run with -Dtest=AppStart; the test pattern leaves it
 * out): the web-service stand-in answers the app's calls, the three permissions are granted, the
 * manifest's launcher activity runs past its splash delay, and the screen it opens is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        WebService webService = new WebService(new File("stubs/webservice"));
        webService.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the app's permission checks pass without a
        // prompt.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO");
        // Resolved from the manifest's launcher entry; a package with no launcher activity gives
        // null and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Advances the looper's clock by three seconds and runs every delayed post due by then; a
        // splash delay longer than that leaves the next call returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Takes the first activity start the application recorded, which should be the one the
        // splash screen requested.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Real sleeps give work on other threads time to finish, and each idle runs whatever it
        // posted back to the main looper. That adds up to about five seconds in total.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
        webService.stop();
    }

    /**
     * Views that are INVISIBLE or GONE are skipped along with their whole subtree. The indent is
     * passed on unchanged, so the output stays flat at every depth. Buttons extend TextView, so
     * their labels are printed too.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
