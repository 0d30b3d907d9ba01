/*
 * Stand-in for the app-flags / more-apps web service that FirstStartActivity and MoreAppsActivity
 * call: a small HTTPS server on this machine. A request whose path ends in <call>/<package> gets
 * the file <package>/<call>.json of its data folder (stubs/webservice), else 404. The app's URLs
 * stay as written: useAsProxy points the JVM's HTTPS proxy setting at this server's tunnel, which
 * answers CONNECT and relays the TLS to the server. Its certificate, for the hosts of those URLs,
 * is made once with the JDK's keytool, and the JVM is told to trust it.
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebService {
    private static final File KEYSTORE = new File("target/webservice.p12");
    private static final String PASSWORD = "webservice";

    private final HttpsServer server;
    private final ServerSocket tunnel;

    public WebService(File dataDir) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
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
        tunnel = new ServerSocket(0, 50, loopback);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = tunnel.accept();
                    start(() -> relay(client));
                } catch (IOException e) {
                    return;
                }
            }
        }, "WebService tunnel");
        accept.setDaemon(true);
        accept.start();
    }

    /** A key and certificate for the app's two service hosts, trusted by this JVM. */
    private static synchronized SSLContext tls() throws IOException {
        try {
            if (!KEYSTORE.isFile()) {
                KEYSTORE.getParentFile().mkdirs();
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                        "-genkeypair", "-alias", "webservice", "-keyalg", "RSA", "-keysize", "2048",
                        "-validity", "3650", "-dname", "CN=service.example",
                        "-ext", "SAN=dns:service.example,dns:moreapps.example",
                        "-storetype", "PKCS12", "-keystore", KEYSTORE.getPath(), "-storepass", PASSWORD)
                        .inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", KEYSTORE.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers the client's CONNECT, then copies bytes both ways between it and the server. */
    private void relay(Socket client) {
        try (Socket ignored = client; Socket upstream = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            // The CONNECT request ends with an empty line.
            int matched = 0;
            for (int c; matched < 4 && (c = in.read()) != -1; ) {
                matched = c == "\r\n\r\n".charAt(matched) ? matched + 1 : c == '\r' ? 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = start(() -> copy(upstream, client));
            copy(client, upstream);
            back.join();
        } catch (IOException | InterruptedException e) {
            // The client or the server went away.
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // One side closed.
        }
    }

    private static Thread start(Runnable work) {
        Thread thread = new Thread(work, "WebService relay");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /** Sends the JVM's HTTPS traffic to this server. */
    public void useAsProxy() {
        System.setProperty("https.proxyHost", tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    public void stop() {
        try {
            tunnel.close();
        } catch (IOException e) {
            // Already closed.
        }
        server.stop(0);
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }
}
