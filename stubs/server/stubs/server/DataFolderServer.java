package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's servers (the sports content API and the others the app reaches through
 * its URL settings): a small HTTP server on this machine that serves a data folder.
 *
 * <p>GET /a/b?q answers the first file that exists of {@code <data>/a/b?q.json},
 * {@code <data>/a/b.json} and {@code <data>/a/b}; PUT and POST store the body as
 * {@code <data>/a/b.json}, so a later GET answers it. Anything else is 404. A GET answer also
 * carries the "Name: value" lines of the file {@code <answered file>.headers}, if there is one.
 */
public final class DataFolderServer implements AutoCloseable {
    private final Path data;
    private final HttpServer server;
    /** Every request seen, as "METHOD /path?query", for the tests to read. */
    public final List<String> requests = new ArrayList<>();
    /** The body of every PUT and POST, in order, for the tests to read. */
    public final List<byte[]> bodies = new ArrayList<>();

    public DataFolderServer(Path data, int port) throws IOException {
        this.data = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String method = exchange.getRequestMethod();
        synchronized (requests) {
            requests.add(method + " " + path + (query == null ? "" : "?" + query));
        }
        Path base = data.resolve(path.replaceFirst("^/+", "")).normalize();
        byte[] body = null;
        if (!base.startsWith(data)) {
            // outside the data folder: 404
        } else if (method.equals("PUT") || method.equals("POST")) {
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            synchronized (requests) {
                bodies.add(body);
            }
            Files.createDirectories(base.getParent());
            Files.write(Path.of(base + ".json"), body);
        } else {
            List<Path> candidates = new ArrayList<>();
            if (query != null) {
                candidates.add(Path.of(base + "?" + query + ".json"));
            }
            candidates.add(Path.of(base + ".json"));
            candidates.add(base);
            for (Path candidate : candidates) {
                if (Files.isRegularFile(candidate)) {
                    body = Files.readAllBytes(candidate);
                    Path headers = Path.of(candidate + ".headers");
                    if (Files.isRegularFile(headers)) {
                        for (String line : Files.readAllLines(headers)) {
                            String[] header = line.split(":\\s*", 2);
                            exchange.getResponseHeaders().add(header[0], header[1]);
                        }
                    }
                    break;
                }
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the server on a data folder: DataFolderServer <data-folder> <port>. */
    public static void main(String[] args) throws IOException {
        DataFolderServer server = new DataFolderServer(Path.of(args[0]).toAbsolutePath().normalize(),
                Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " on port " + server.port());
    }
}
