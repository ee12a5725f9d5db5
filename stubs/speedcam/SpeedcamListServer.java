package speedcam;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stands in for the speed camera list's download server (SpeedcamUpdateTask, setting
 * AppSettings.speedcamListUrl): serves one list file over HTTP on 127.0.0.1, read anew on every
 * request.
 */
public final class SpeedcamListServer {
    public final HttpServer server;
    public final Path listFile;

    public SpeedcamListServer(Path listFile) throws IOException {
        this.listFile = listFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(this.listFile);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in the speedcamListUrl setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + listFile.getFileName();
    }

    public void stop() {
        server.stop(0);
    }
}
