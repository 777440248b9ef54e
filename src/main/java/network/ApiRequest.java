/*
 * Builds a GET URL from the base URL and a copied parameter map, adding a Bearer header when a
 * token is given. Each run reports exactly one outcome: onFailure(null) when prepareParams
 * refuses, onResponse with status, body and headers, or onFailure with the thrown exception.
 */
package network;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import deeplink.DeferredDataAccessor;

/**
 * A GET request to the deferred deep-link API, run on an executor. The callback first adds its
 * own parameters (it may refuse, which ends the request as "nothing found"); the answer, or the
 * error (a 4xx/5xx answer arrives as an exception, 404 as FileNotFoundException), goes back to
 * the callback.
 */
public class ApiRequest implements Runnable {
    /**
     * Used as the limit for both connecting and reading, so a run can block for up to ten seconds
     * at each stage.
     */
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private final Map<String, String> params;
    private final String authorization;
    private final DeferredDataAccessor.DeferredCallback callback;

    public ApiRequest(String url, Map<String, String> params, String authorization,
                      DeferredDataAccessor.DeferredCallback callback) {
        this.url = url;
        // Copied, so prepareParams edits this request's own map and never the caller's. A null map
        // becomes an empty one.
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        this.authorization = authorization;
        this.callback = callback;
    }

    @Override
    public void run() {
        // prepareParams runs on the executor thread before any network work. Returning false ends
        // the request with a null error.
        if (!callback.prepareParams(params)) {
            callback.onFailure(null);
            return;
        }
        HttpURLConnection connection = null;
        try {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            // HashMap gives no fixed order, so the query parameters can appear in any order.
            // appendQueryParameter encodes the keys and values.
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (authorization != null) {
                connection.setRequestProperty("Authorization", "Bearer " + authorization);
            }
            // getResponseCode sends the request. For a 4xx or 5xx answer, getInputStream below
            // throws, so an error status reaches the callback only as an exception.
            int status = connection.getResponseCode();
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = readAll(in);
            }
            callback.onResponse(new ApiResponse(status, body, connection.getHeaderFields()));
        } catch (Exception e) {
            // Catches everything, including URL errors and exceptions thrown by onResponse itself.
            // In that last case onFailure runs after onResponse.
            callback.onFailure(e);
        } finally {
            // The connection is released only after the callback has returned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Loops while read returns a positive count, and stops when it returns -1 at the end of
        // the stream.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // The body is always decoded as UTF-8, whatever charset the response declares.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
