// Stand-in for the more-apps feed's server, which can't be had here. It serves the JSON file it
// is given at /json_data/photography.php (404 elsewhere) on this machine's loopback. The app's URL
// stays: the JVM's http.proxyHost/http.proxyPort, set to this server, bring its requests here.
package market;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FeedServer {

    private FeedServer() {
    }

    /**
     * Starts serving feed on port (0 picks a free one); the server's address tells which.
     */
    public static HttpServer start(final Path feed, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/json_data/photography.php")) {
                byte[] body = Files.readAllBytes(feed);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * java -cp target/classes market.FeedServer FEED.json PORT
     */
    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), Integer.parseInt(args[1]));
    }
}
