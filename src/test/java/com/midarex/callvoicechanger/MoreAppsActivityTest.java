/*
 * Exercises MoreAppsActivity's list of other apps. The screen shows the list in more_apps.json
 * from the files directory while ConfigHelper reports the "more_apps" key unexpired. Otherwise it
 * fetches the list from the local web service and writes it back to that file. gridOf waits for
 * the spinner to go before it hands back the grid, since the list can arrive after setup returns.
 * Each test starts its own service, and stopServer shuts it down afterwards.
 */
package com.midarex.callvoicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midarex.callvoicechanger.util.ConfigHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.WebService;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests seed this cache before the activity starts and read it after the list loads.
     */
    private final File cache = new File(app.getFilesDir(), "more_apps.json");
    private WebService server;

    @After
    public void stopServer() {
        TestWeb.stop(server);
    }

    private RecyclerView gridOf(MoreAppsActivity activity) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        View spinner = activity.findViewById(R.id.progress);
        TestWeb.waitUntil(() -> spinner.getVisibility() == View.GONE);
        return grid;
    }

    @Test
    public void theCacheIsUsedWhileUnexpiredAndRefetchedAfterExpiry() throws Exception {
        server = TestWeb.serve(TestWeb.SERVED);
        Files.write(cache.toPath(), "[{\"name\":\"Cached App\",\"packageName\":\"com.example.cached\"}]".getBytes(StandardCharsets.UTF_8));
        // An expiry of 1 keeps the cache valid, so the one cached row is shown even though the
        // service offers three.
        new ConfigHelper(app).setExpiry("more_apps", 1);
        RecyclerView grid = gridOf(Robolectric.buildActivity(MoreAppsActivity.class).setup().get());
        assertEquals(Collections.singletonList("Cached App"), TestWeb.rows(grid));

        // An expiry of -1 has already passed, so the next screen fetches the three served apps and
        // overwrites the cache.
        new ConfigHelper(app).setExpiry("more_apps", -1);
        grid = gridOf(Robolectric.buildActivity(MoreAppsActivity.class).setup().get());
        assertEquals(3, TestWeb.rows(grid).size());
        assertTrue(new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).contains("Photo Frames"));
        // The refetch stores a new expiry that has not passed yet.
        assertTrue(!new ConfigHelper(app).isExpired("more_apps"));
    }

    @Test
    public void emptyListsLeaveTheGridEmpty() throws Exception {
        // Both sources hold empty lists: the service answers with an empty apps array and the
        // cache holds "[]".
        server = TestWeb.serve(TestWeb.moreApps(temp.getRoot(), "{\"apps\":[]}"));
        Files.write(cache.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        new ConfigHelper(app).setExpiry("more_apps", 1);
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView grid = gridOf(activity);

        // An empty list sets no adapter, and the cache keeps its "[]" text.
        assertNull(grid.getAdapter());
        assertEquals("[]", new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsRateAndExit() throws Exception {
        server = TestWeb.serve(temp.getRoot());
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.rl_rate).performClick();
        // With no activity checking here, the market link is started directly and nothing falls
        // back to the web page.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(activity.isFinishing());
    }
}
