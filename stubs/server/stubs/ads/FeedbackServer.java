package stubs.ads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad feedback API (status, block and questionnaire posts), which can't be had on
 * this machine: a small HTTP server that answers every POST /a/b with the file
 * {@code <data>/a/b.json} (status 200) when the data folder holds it, else with 204 and no body
 * (the server's "accepted"). The ads name its URLs in their "feedback" object.
 */
public final class FeedbackServer implements AutoCloseable {
    private final Path data;
    private final HttpServer server;
    /** Every request seen, as "METHOD /path body", for the tests to read. */
    public final List<String> requests = new ArrayList<>();

    public FeedbackServer(Path data, int port) throws IOException {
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
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        synchronized (requests) {
            requests.add(exchange.getRequestMethod() + " " + path + " " + body);
        }
        Path file = Path.of(data.resolve(path.replaceFirst("^/+", "")).normalize() + ".json");
        if (!exchange.getRequestMethod().equals("POST") || !file.startsWith(data)) {
            exchange.sendResponseHeaders(404, -1);
        } else if (Files.isRegularFile(file)) {
            byte[] answer = Files.readAllBytes(file);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } else {
            exchange.sendResponseHeaders(204, -1);
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
