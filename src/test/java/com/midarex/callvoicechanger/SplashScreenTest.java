/*
 * Checks how SplashScreen asks for its three runtime permissions and when it moves on. With all of
 * them granted, it starts FirstStartActivity after a 3000 ms delay and finishes. A denial that can
 * still be explained brings a fresh request and no move. A denial for good is not asked again and
 * leads to the same delayed move. The tests feed results by calling onRequestPermissionsResult
 * directly.
 */
package com.midarex.callvoicechanger;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO"};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedPermissionsOpenFirstStartAfterThreeSeconds() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // 2900 ms falls just short of the delay, so nothing has started yet; 100 ms more reaches
        // 3000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(FirstStartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDenialAsksAgainAndADenialForGoodMovesOn() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, first.requestedPermissions.length);

        // As the system's answer does, end the current request before the result arrives.
        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        // READ_PHONE_STATE is the permission denied below, and a true rationale means it can still
        // be asked for.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});

        ShadowActivity.PermissionsRequest second = shadowOf(splash).getLastRequestedPermission();
        // A different request object shows the screen asked again.
        assertNotSame(first, second);
        // Four seconds is past the 3000 ms delay, and the screen is still not finishing because it
        // waits for the new answer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(splash.isFinishing());

        ReflectionHelpers.setField(splash, "mHasCurrentPermissionsRequest", false);
        // A false rationale makes this denial permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], false);
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        // This time no new request is made.
        assertSame(second, shadowOf(splash).getLastRequestedPermission());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }
}
