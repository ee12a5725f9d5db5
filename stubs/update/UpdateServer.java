package update;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the app's update server (UpdateChecker and BackgroundTask kind 4, setting
 * AppSettings.updateUrl): on 127.0.0.1 it serves the newest version's name as "version" and that
 * version's APK as "app-<version>.apk"; anything else is not found.
 */
public final class UpdateServer {
    public final HttpServer server;
    public volatile String version;
    public volatile byte[] apk;

    public UpdateServer(String version, byte[] apk) throws IOException {
        this.version = version;
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = name.equals("version") ? this.version.getBytes(StandardCharsets.UTF_8)
                    : name.equals("app-" + this.version + ".apk") ? this.apk : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in the updateUrl setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
