/*
 * Stand-in for the app-flags / more-apps web service that FirstStartActivity and MoreAppsActivity
 * call: a small HTTP server on this machine. A request whose path ends in <call>/<package> gets
 * the file <package>/<call>.json of its data folder (stubs/webservice), else 404. The app's URLs
 * stay as written: useAsProxy points the JVM's HTTP proxy setting at this server.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class WebService {
    private final HttpServer server;

    public WebService(File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            File file = parts.length < 2 ? null
                    : new File(dataDir, parts[parts.length - 1] + "/" + parts[parts.length - 2] + ".json");
            if (file != null && file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    /** Sends the JVM's plain-HTTP traffic to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
