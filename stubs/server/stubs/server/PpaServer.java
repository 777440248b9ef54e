package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the privacy-policy agreement API (the app reaches it through the system property
 * ppa.api.url): a small HTTP server on this machine that keeps each user's agreements, keyed by
 * the bearer token.
 *
 * <p>GET /api/v3/users/me/agreement_groups/{group} answers {"agreements":[...]} with what was
 * stored; PUT /api/v3/users/me/agreement_groups/{group}/agreements/{id} with {"version":v,
 * "status":s} stores the agreement and answers it. Without a bearer token: 401. Else 404.
 */
public final class PpaServer implements AutoCloseable {
    private static final Pattern GROUP = Pattern.compile("/api/v3/users/me/agreement_groups/([^/]+)");
    private static final Pattern AGREEMENT =
            Pattern.compile("/api/v3/users/me/agreement_groups/([^/]+)/agreements/(\\d+)");
    private static final Pattern FIELD = Pattern.compile("\"(version|status)\"\\s*:\\s*(\\d+)");

    private final HttpServer server;
    /** Stored agreements as JSON objects, by "token group" then agreement id. */
    public final Map<String, Map<String, String>> agreements = new LinkedHashMap<>();
    /** Every request seen, as "METHOD /path", for the tests to read. */
    public final List<String> requests = new ArrayList<>();

    public PpaServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String method = exchange.getRequestMethod();
        requests.add(method + " " + path);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        int code = 404;
        String body = null;
        Matcher group = GROUP.matcher(path);
        Matcher agreement = AGREEMENT.matcher(path);
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) {
            code = 401;
        } else if (method.equals("GET") && group.matches()) {
            Map<String, String> stored = agreements.getOrDefault(auth.substring(7) + " " + group.group(1), Map.of());
            code = 200;
            body = "{\"agreements\":[" + String.join(",", stored.values()) + "]}";
        } else if (method.equals("PUT") && agreement.matches()) {
            String request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (Matcher m = FIELD.matcher(request); m.find(); ) {
                fields.put(m.group(1), m.group(2));
            }
            if (fields.size() == 2) {
                code = 200;
                body = "{\"agreement_id\":" + agreement.group(2) + ",\"version\":" + fields.get("version")
                        + ",\"status\":" + fields.get("status") + ",\"sub_agreements\":[]}";
                agreements.computeIfAbsent(auth.substring(7) + " " + agreement.group(1), k -> new LinkedHashMap<>())
                        .put(agreement.group(2), body);
            } else {
                code = 400;
            }
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
