/*
 * Sends one GET or POST at a time over HttpURLConnection and keeps the last response's status,
 * headers, Set-Cookie values and body in fields, which callers read through the getters after a
 * request returns. requestGet, requestPost and requestPostJson only shape the URL or body and then
 * hand over to execute. execute rewrites the origin through resolve, sends the request, and then
 * replaces all the stored response state. Because every call overwrites those fields, one instance
 * serves one request at a time.
 */
package jp.co.weltalin.yconnect.core.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The login SDK's HTTP client. Redirects are not followed: callers read the Location header
 * themselves. Cookies set by the response are kept for {@link #getResponseCookies()}.
 *
 * <p>The sign-in server can be replaced by a local stand-in: when the system property
 * {@code yconnect.server} (for example {@code http://127.0.0.1:8089}) is set, every request goes
 * to that origin with the same path and query.
 */
public class HttpClient {

    /**
     * The read timeout restarts for each read, so 15 seconds bounds a single stall, not the whole
     * download.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * State of the last response. Before any request this is status 0, an empty body, and empty
     * headers and cookies.
     */
    private int statusCode;
    private String responseBody = "";
    private HttpHeaders responseHeaders = new HttpHeaders();
    private final List<String> responseCookies = new ArrayList<>();

    @WorkerThread
    public void requestGet(@NonNull String url, @Nullable HttpParameters parameters,
                           @Nullable HttpHeaders headers) throws IOException {
        // Joins with & when the URL already has a query, so a?x=1 plus y=2 gives a?x=1&y=2. Null
        // or empty parameters leave the URL unchanged.
        String target = url;
        if (parameters != null && !parameters.isEmpty()) {
            target = url + (url.contains("?") ? "&" : "?") + parameters.toQueryString();
        }
        execute("GET", target, headers, null, null);
    }

    @WorkerThread
    public void requestPost(@NonNull String url, @Nullable HttpParameters parameters,
                            @Nullable HttpHeaders headers) throws IOException {
        // A null parameter map still sends a POST, with an empty form body.
        String body = parameters == null ? "" : parameters.toQueryString();
        execute("POST", url, headers, body, "application/x-www-form-urlencoded");
    }

    @WorkerThread
    public void requestPostJson(@NonNull String url, @NonNull String json,
                                @Nullable HttpHeaders headers) throws IOException {
        execute("POST", url, headers, json, "application/json");
    }

    public int getStatusCode() {
        return statusCode;
    }

    @NonNull
    public String getResponseBody() {
        return responseBody;
    }

    @NonNull
    public HttpHeaders getResponseHeaders() {
        return responseHeaders;
    }

    /** The Set-Cookie values of the last response. */
    @NonNull
    public List<String> getResponseCookies() {
        return responseCookies;
    }

    /**
     * With the system property unset or empty, or a URL that cannot be parsed, the URL is returned
     * unchanged. Otherwise only the scheme, host and port are replaced. getFile keeps the path and
     * query, and any fragment is dropped.
     */
    static String resolve(String url) {
        String server = System.getProperty("yconnect.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URL u;
        try {
            u = new URL(url);
        } catch (IOException e) {
            return url;
        }
        String file = u.getFile();
        return server.replaceAll("/$", "") + (file.isEmpty() ? "/" : file);
    }

    private void execute(String method, String url, @Nullable HttpHeaders headers,
                         @Nullable String body, @Nullable String contentType) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            connection.setRequestMethod(method);
            // With redirects off, a 3xx status is stored as it is. Its body is read from the input
            // stream, since only 400 and above switch to the error stream.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    // Header entries with a null value are skipped rather than sent.
                    if (e.getValue() != null) {
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            // Only the POST paths pass a body. setDoOutput must come before getOutputStream, or
            // the output stream cannot be opened.
            if (body != null) {
                connection.setDoOutput(true);
                // The charset suffix is added to both content types, matching the UTF-8 bytes
                // written below.
                connection.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The previous response's state is reset only after getResponseCode returns. If the
            // exchange throws, the getters still show the earlier response.
            statusCode = connection.getResponseCode();
            responseHeaders = new HttpHeaders();
            responseCookies.clear();
            // HttpURLConnection reports the status line under a null key, which this loop skips.
            for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
                if (e.getKey() == null || e.getValue() == null || e.getValue().isEmpty()) {
                    continue;
                }
                // The cookie list keeps every Set-Cookie value, while the header map keeps only
                // the first value of each name.
                if ("Set-Cookie".equalsIgnoreCase(e.getKey())) {
                    responseCookies.addAll(e.getValue());
                }
                responseHeaders.put(e.getKey(), e.getValue().get(0));
            }
            // Statuses of 400 and above are read from the error stream. That stream can be null
            // when the server sent no body, and the body is then empty.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            responseBody = in == null ? "" : readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks and decodes the whole as UTF-8.
     * try-with-resources closes the stream even when a read fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
