package com.midarex.callvoicechanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarex.callvoicechanger.util.ConfigHelper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import stubserver.WebService;

/** Test helper: the web-service stand-in in-process behind the proxy setting, waits on the main looper, and the rows a list binds. */
final class TestWeb {
    /**
     * This path is relative to the working directory the tests run in.
     */
    static final File SERVED = new File("stubs/webservice");

    /** Serves dataDir; a null dataDir points the proxy at a closed port, so every call fails. */
    static WebService serve(File dataDir) throws IOException {
        // The field is reset on every serve, so ConfigHelper does not keep the prefs from an
        // earlier test.
        ReflectionHelpers.setStaticField(ConfigHelper.class, "prefs", null);
        if (dataDir == null) {
            int port;
            // Binding port 0 picks a free port. Once the socket is closed nothing listens there,
            // so proxied connections are refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(port));
            return null;
        }
        WebService service = new WebService(dataDir);
        service.useAsProxy();
        return service;
    }

    /** A data folder whose more-apps call answers the given JSON and whose flags call is 404. */
    static File moreApps(File dir, String json) throws IOException {
        // The answer is stored under the app's package name. No flags file is written, which is
        // why the flags call gets a 404.
        File file = new File(dir, "com.midarex.callvoicechanger/moreapps.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // It checks up to 200 times, 50 ms apart (about 10 seconds), and runs main-looper work
        // between checks. The final assert fails if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The row texts that the grid's adapter binds. */
    static List<String> rows(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A null adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            names.add(((TextView) row(grid, i).itemView).getText().toString());
        }
        return names;
    }

    static RecyclerView.ViewHolder row(RecyclerView grid, int position) {
        // Each call creates and binds a fresh holder instead of reading laid-out children, so no
        // layout pass is needed.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
        grid.getAdapter().bindViewHolder(holder, position);
        return holder;
    }

    static void stop(WebService service) {
        if (service != null) {
            service.stop();
        }
        // These are cleared even when service is null, which also undoes the closed-port proxy.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }
}
