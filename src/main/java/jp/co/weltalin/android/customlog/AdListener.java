/*
 * Builds JSON bodies and posts them to the log server with OkHttp; one process-wide instance
 * shares one client and one single-thread executor. Every built body starts with the destination
 * and the app hierarchy id. Log batches add a logs array, drop logs and pairs add one key, and
 * sendRaw posts its string unchanged. post does the HTTP work and reports success only for a 2xx
 * response. send, and sendImmediately off the main thread, post on the caller's thread; the other
 * sends queue on the executor.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends logs to the log server. The server's address is <log.server.url>/customlog/ when that
 * system property is set, else the customlog_base_url setting; the
 * destination setting ("production" or a test destination) travels in each body. Bodies are
 * deflate-compressed when a compression level (1 or 9) is set.
 */
class AdListener {

    private static AdListener instance;
    /**
     * Marks a buffered send in progress; volatile so a value set on one thread is seen by the
     * others.
     */
    private static volatile boolean sending = false;

    /**
     * Connect and read each time out after 10 seconds; a timeout surfaces as an exception in post,
     * which then returns false.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * A single worker, so queued posts never overlap and run in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Sent as dest in every built body; it stays production until setDestination changes it.
     */
    private volatile String destination = "production";

    static synchronized AdListener getInstance() {
        if (instance == null) {
            instance = new AdListener();
        }
        return instance;
    }

    static boolean isSending() {
        return sending;
    }

    static void setSending(boolean value) {
        sending = value;
    }

    void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Sends whatever is buffered.
     */
    void flush() {
        CustomLogManager.getInstance().requestSend();
    }

    /**
     * Sends logs; when they came from the buffer (ids not null), they are removed from it once
     * the server has taken them. Ends the buffered send in progress either way.
     */
    void send(JSONArray logs, ArrayList<Integer> ids) {
        try {
            boolean ok = post(logsBody(logs));
            // The batch leaves the buffer only after a successful post, and only when the storage
            // is a BCookieGenerator; a failed send keeps it for a later attempt.
            if (ok && ids != null) {
                Object storage = CustomLogManager.getInstance().getLogStorage();
                if (storage instanceof BCookieGenerator) {
                    ((BCookieGenerator) storage).remove(ids);
                }
            }
        } finally {
            // Done in finally so the flag is cleared even when posting throws; direct sends with
            // null ids leave it alone.
            if (ids != null) {
                setSending(false);
            }
        }
    }

    /**
     * Sends at once; from the main thread the request runs on a worker and, when wait is set,
     * the result is awaited.
     */
    boolean sendImmediately(final JSONArray logs, final ArrayList<Integer> ids, boolean wait) {
        // Off the main thread, the post runs right here and its real result is returned.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            return post(logsBody(logs));
        }
        // Network calls are not allowed on Android's main thread, so the post goes to the worker.
        java.util.concurrent.Future<Boolean> result = executor.submit(() -> post(logsBody(logs)));
        if (!wait) {
            // Without waiting, true only means the request was queued; its outcome is never
            // reported.
            return true;
        }
        try {
            // Waits at most 15 seconds. A timeout, an interruption or a failure in the task is
            // logged and gives false, though a timed-out post can still finish later on the
            // worker.
            return result.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
            return false;
        }
    }

    void sendDropLog(final String message) {
        executor.execute(() -> {
            JSONObject body = baseBody();
            try {
                body.put("drop", message);
            } catch (Exception e) {
                AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
            }
            post(body.toString());
        });
    }

    boolean sendPair(String first, String second) {
        JSONObject body = baseBody();
        try {
            body.put(first, second);
        } catch (Exception e) {
            return false;
        }
        return sendRaw(body.toString());
    }

    boolean sendRaw(final String data) {
        // Returns true as soon as the post is queued; its result is discarded.
        executor.execute(() -> post(data));
        return true;
    }

    private JSONObject baseBody() {
        JSONObject body = new JSONObject();
        try {
            CustomLogManager manager = CustomLogManager.getInstance();
            body.put("dest", destination);
            body.put("hid", manager.getAppHierarchyId());
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
        return body;
    }

    private String logsBody(JSONArray logs) {
        JSONObject body = baseBody();
        try {
            body.put("logs", logs);
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
        return body.toString();
    }

    private boolean post(String body) {
        CustomLogManager manager = CustomLogManager.getInstance();
        Context context = manager.context;
        // Without the manager's context there is no configured address, so nothing is sent.
        if (context == null) {
            return false;
        }
        try {
            String server = System.getProperty("log.server.url");
            // When the log.server.url property is set, it replaces the configured base; either way
            // log is appended, so a set property gives its value followed by /customlog/log.
            String url = (server != null ? server + "/customlog/" : context.getString(R.string.customlog_base_url)) + "log";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            Request.Builder request = new Request.Builder().url(url);
            Integer compression = manager.getCompression();
            // Only a positive level compresses. A level that Deflater rejects throws, is caught
            // below, and makes the send return false.
            if (compression != null && compression > 0) {
                bytes = deflate(bytes, compression);
                request.header("Content-Encoding", "deflate");
            }
            if (AagJsonParser.hasValue(manager.getCustomUserAgent())) {
                request.header("User-Agent", manager.getCustomUserAgent());
            }
            request.post(RequestBody.create(bytes, MediaType.get("application/json; charset=utf-8")));
            // try-with-resources closes the response, which frees its connection.
            try (Response response = client.newCall(request.build()).execute()) {
                AagJsonParser.logDebug("log send: " + response.code());
                return response.isSuccessful();
            }
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
            return false;
        }
    }

    private static byte[] deflate(byte[] data, int level) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the deflater stream writes the end of the compressed data, so the bytes are read
        // only after the try block.
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out, new Deflater(level))) {
            deflater.write(data);
        }
        return out.toByteArray();
    }
}
