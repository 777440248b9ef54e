/*
 * Collects behaviour logs and delivers them as JSON POST requests, running every build, store and
 * send on one serial background queue. log() builds a single entry. While the app is in the
 * foreground, the entry goes into the LogDatabase, or into an in-memory PendingQueue when the
 * database could not be opened; otherwise it is posted at once. flush() commits the database and
 * sends everything stored, split into size-bounded chunks. start() arms a timer that repeats flush
 * every 5 seconds while an activity is in the foreground, and init() must succeed before log()
 * accepts anything.
 */
package jp.co.weltalin.android.yas.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DefaultCoreLogger implements CoreLogger {

    private Context appContext = null;
    private boolean useHttps = true;
    private String host = "beacon.example";
    /**
     * Tasks run here one at a time in submission order, so the database and the fallback queue are
     * only touched from one worker thread.
     */
    private SerialExecutor executor;

    // ログの送信処理が登録済みかどうか
    private boolean flushScheduled;
    /**
     * Periodic task armed by start(). It reschedules itself while in the foreground and clears
     * flushScheduled when it stops, which lets a later start() arm it again.
     */
    private Runnable flushTask;

    // DBが使えない場合にログを一時的に保持する
    private PendingQueue fallbackStorage;

    // フォアグラウンドかバックグラウンドかどうかを判定するクラス
    private ActivityTracker foregroundTracker;

    private BeaconSender sender = new BeaconSender();

    /**
     * Counts log() calls on the caller's thread since the last flush. Reaching 50 triggers a
     * flush, and flush() resets it to 0.
     */
    private int logCount = 0;
    private LogDatabase storage;

    @VisibleForTesting
    boolean initialized = false;

    /**
     * When false, each log() call is followed by an immediate flush instead of waiting for the
     * count or the timer.
     */
    private boolean batching = true;

    @VisibleForTesting
    String buildUrl() {
        String ssl = useHttps ? "https" : "http";
        return ssl + "://" + host + "/api/v1/stream/";
    }

    private String buildPayload(List<String> logs) {
        // Device client info is only added once init() has stored a context. An empty result makes
        // this return null, and sendWithRetry then sends nothing.
        String payload = PayloadBuilder.buildRequest(logs, appContext != null ? DeviceInfo.getClientInfo(appContext) : null);
        if (TextUtils.isEmpty(payload)) {
            Logger.error("送信データ生成に失敗しました。ログは送信されません。");
            return null;
        } else {
            return payload;
        }
    }

    DefaultCoreLogger() {
        executor = new SerialExecutor();
        flushScheduled = false;
        flushTask = new Runnable() {
            @Override
            public void run() {
                try {
                    flush();

                    // flush() only enqueues the send, so this check happens right away. In the
                    // foreground the next run is scheduled 5000 ms later; in the background the
                    // chain ends.
                    if (foregroundTracker.isForeground()) {
                        // フォアグラウンド状態なら次のflushLogを登録
                        executor.schedule(flushTask, 5000L);
                        Logger.debug("アプリがフォアグラウンド状態なので、次のflushLogを登録します。");
                    } else {
                        flushScheduled = false;
                        Logger.debug("アプリがバックグラウンド状態なので、次のflushLogの登録を解除します。");
                    }
                } catch (Throwable ignored) {
                    // Any failure also ends the periodic chain, leaving it for start() to re-arm.
                    flushScheduled = false;
                }
            }
        };

        foregroundTracker = new ActivityTracker();
    }

    /**
     * Decides what happens to database rows after a send, using BeaconSender's classification:
     * true makes sendWithRetry delete them, false marks them failed. Example: 200 gives true, 404
     * gives true, 408 gives false, and 302 or 500 give false.
     */
    private boolean shouldRetry(int statusCode) {
        if (BeaconSender.isSuccess(statusCode)) {
            // 200系は成功
            return true;
        }
        if (BeaconSender.isClientError(statusCode)) {
            // 408 RequestTimeoutのみリトライ
            return statusCode != 408;
        }
        // 300系、500系は失敗でリトライ
        return false;
    }

    private void sendWithRetry(List<String> payload, @Nullable List<Long> ids) {
        String url = buildUrl();
        Map<String, String> headers = buildHeaders();
        String data = buildPayload(payload);
        // If no request body can be built, nothing is posted and any database rows are left as
        // they were.
        if (data == null) {
            return;
        }
        int statusCode = sender.post(url, headers, data);
        // Entries without ids (cached or sent directly) have no stored status to update, so the
        // response is not inspected.
        if (ids == null || storage == null) {
            return;
        }
        if (shouldRetry(statusCode)) {
            storage.deleteLogs(ids);
        } else {
            storage.markFailed(ids);
        }
    }

    /**
     * Removes top-level keys starting with "cex_" from the data JSON, for example
     * {"a":1,"cex_b":2} becomes {"a":1}. Input that does not parse as a JSON object, or null, is
     * returned unchanged.
     */
    private String stripCexKeys(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            List<String> keys = new ArrayList<>();
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.startsWith("cex_")) {
                    keys.add(key);
                }
            }
            if (keys.size() > 0) {
                Logger.warn("dataパラメーターにcex_で始まるキーを使用することはできません。");
            }
            // Keys are gathered first and removed afterwards, because removing while walking
            // json.keys() would change the map that iterator reads.
            for (String key : keys) {
                json.remove(key);
            }
            return json.toString();
        } catch (JSONException ignored) {
            return jsonStr;
        } catch (NullPointerException ignored) {
            return jsonStr;
        }
    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        // User-Agent is set even before init(), while appContext may still be null.
        headers.put("User-Agent", DeviceInfo.getUserAgent(appContext));
        if (appContext != null) {
            // deviceInfo
            Map<String, String> deviceInfoMap = DeviceInfo.getHeaders(appContext);
            for (Map.Entry<String, String> item : deviceInfoMap.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                // Entries with an empty key or value are skipped. The rest are put after the
                // defaults, so a device header with the same name replaces Content-Type or
                // User-Agent.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                headers.put(key, value);
            }

            // OAuth Headers
            if (!TextUtils.isEmpty(DeviceInfo.getAccessToken(appContext)) && useHttps) {
                headers.put("Authorization", "Bearer " + DeviceInfo.getAccessToken(appContext));
            }
        }
        return headers;
    }

    /**
     * DBにたまった保存ログとfallbackStorage上のログをバッチ処理で送信する
     */
    private void sendStoredLogs() {
        // Database logs are sent first, then the in-memory fallback queue.
        sendDatabaseLogs();
        sendCachedLogs();
    }

    /**
     * DBにたまった保存ログをバッチ処理で送信する
     */
    private void sendDatabaseLogs() {
        if (storage == null) {
            return;
        }

        List<PendingLog> logs = storage.fetchLogs(new ArrayList<>());

        if (logs == null || logs.size() == 0) {
            return;
        }
        // The map is keyed by id, so duplicate ids collapse to one message. splitBySize then
        // groups the entries into request-sized chunks, and null means nothing is sent.
        Map<Long, String> map = new HashMap<>();
        for (PendingLog log : logs) {
            map.put(log.getId(), log.getMessage());
        }
        List<LogChunk> chunks = PayloadBuilder.splitBySize(map);
        if (chunks == null) {
            return;
        }
        for (LogChunk chunk : chunks) {
            List<String> payload = chunk.getMessages();
            List<Long> ids = chunk.getIds();
            // Each chunk carries its ids so that its rows are deleted or marked failed according
            // to the response.
            sendWithRetry(payload, ids);
        }
    }

    /**
     * fallbackStorage上のログを送信
     * ログの送信状態管理を行わない
     */
    private void sendCachedLogs() {
        if (fallbackStorage.isEmpty()) {
            return;
        }

        // drainAll empties the queue before sending, and no ids are passed on, so a failed send is
        // not put back or tracked.
        List<PendingLog> logs = fallbackStorage.drainAll();

        if (logs == null || logs.size() == 0) {
            return;
        }

        Map<Long, String> map = new HashMap<>();
        for (PendingLog log : logs) {
            map.put(log.getId(), log.getMessage());
        }
        List<LogChunk> chunks = PayloadBuilder.splitBySize(map);
        if (chunks == null) {
            return;
        }
        for (LogChunk chunk : chunks) {
            List<String> payload = chunk.getMessages();
            sendWithRetry(payload, null);
        }
    }

    /**
     * Activityの状態に関わらず（フォアグラウンドかバックグラウンドか）flushLogを呼び出す
     */
    @Override
    public void flush() {
        // The actual work runs later on the serial executor, after any log tasks queued before it,
        // so earlier entries are stored before the commit and send.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (storage != null) {
                        storage.commit();
                    }

                    // 溜まっているすべてのログを送信
                    sendStoredLogs();
                } catch (Throwable e) {
                    Logger.error("予期せぬエラーでログの定期送信に失敗しました。");
                    Logger.printStackTrace(e);
                }
            }
        });
        // Reset on the caller's thread as soon as the flush is enqueued, not when the send
        // finishes.
        logCount = 0;
    }

    @Override
    public String getVersion() {
        return "1.8.4";
    }

    @Override
    public String getName() {
        return "YASCoreLogger-Android";
    }

    /**
     * ログ情報をサーバー側に送信する。
     * 50件ログが溜まっていた場合は自動でflush処理を行う。
     *
     * @param type    パラメータ
     * @param id      data-id
     * @param keyname data-keyname
     * @param param   dataパラメータのJSON文字列
     */
    @Override
    public void log(final String type, final String id, final String keyname, final String param) {
        if (!initialized) {
            Logger.error("内部実装の初期化が完了していないため、ログが送信されません。");
            return;
        }

        // Taken on the caller's thread, so the entry records when log() was called rather than
        // when the queued task runs.
        final long timestamp = System.currentTimeMillis();

        logCount++;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String log = PayloadBuilder.buildPayload(
                            type,
                            id,
                            keyname,
                            stripCexKeys(param),
                            null,
                            timestamp
                    );
                    // A null build result drops this entry without storing or sending it.
                    if (log == null) {
                        return;
                    }

                    List<String> logs = new ArrayList<>();
                    logs.add(log);

                    // 保存、送信、保存ログの送信をここ一本に集約
                    if (storage != null
                            && foregroundTracker.isForeground()) {
                        // Foreground entries wait for the next flush: in the database when it
                        // opened, otherwise in the memory queue. In the background, or with
                        // neither store, the entry is posted on its own immediately.
                        storage.insertLogs(logs);
                    } else if (fallbackStorage != null
                            && foregroundTracker.isForeground()) {
                        fallbackStorage.enqueue(logs);
                    } else {
                        // 保存できない場合やバックグラウンドの場合はすぐに送信する
                        sendWithRetry(logs, null);
                    }
                } catch (Throwable e) {
                    Logger.error("予期せぬエラーでログ送信に失敗しました。");
                    Logger.printStackTrace(e);
                }
            }
        });

        if (!batching) {
            flush();
        }

        // With batching on, calls 1 to 49 only queue their entries; call 50 triggers a flush and
        // the count restarts from 0.
        if (logCount >= 50) {
            flush();
        }
    }

    @Override
    public void init(Context context) {
        if (initialized) {
            return;
        }
        // This local shadows the field and is only copied to this.initialized at the end. A null
        // context therefore leaves the logger uninitialized, and a later init() with a context can
        // try again.
        boolean initialized = true;
        if (context == null) {
            Logger.error("アプリのコンテキストがnullです。内部実装の初期化に失敗したため、ログが送信されません。");
            initialized = false;
        } else {
            // 一度初期化に成功していたらそれを保持し続ける
            if (appContext == null) {
                // The first non-null context is kept for all later requests.
                appContext = context;
            }

            if (storage == null) {
                storage = new LogDatabase();
                // When the database cannot be opened it is closed and dropped, and foreground logs
                // go to the in-memory queue instead.
                if (!storage.open(appContext)) {
                    storage.close();
                    storage = null;
                    Logger.error("ログバッファリング機能開始に失敗しました。ログは発生の都度送信されます。");
                }
            }
            if (fallbackStorage == null) {
                fallbackStorage = new PendingQueue();
            }
            ((Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(foregroundTracker);

            ErrorReporter.getInstance().init(context);
        }
        this.initialized = initialized;
    }

    /**
     * ログの定期送信処理を開始する
     */
    @Override
    public void start() {
        // Prevents two timer chains from running at once; flushTask clears the flag when its chain
        // stops.
        if (!flushScheduled) {
            executor.schedule(flushTask, 5000L);
            flushScheduled = true;
        }
    }
}
