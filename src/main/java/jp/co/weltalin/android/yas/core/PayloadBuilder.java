/*
 * Turns log records into JSON text for sending and splits stored logs into size-limited chunks.
 * buildPayload wraps one record as an object with tk, p, d and a data object. That data object
 * holds the parsed data, the send time cex_cqt and the global attributes, and any result over
 * 256000 UTF-8 bytes is rejected. buildRequest joins such payload strings into one request object
 * with an r array and optional bp parameters. splitBySize groups a map of IDs to logs into
 * LogChunk objects in the map's iteration order, starting a new chunk when the running byte count
 * passes 256000.
 */
package jp.co.weltalin.android.yas.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ログ送信用のJSON文字列を組み立てる
 */

class PayloadBuilder {

    /**
     * ログ送信用のJSONを組み立てる
     *
     * @param topic   ログの宛先 (トピック)
     * @param p       ログの種類
     * @param d       ログの元となるデバイス種別
     * @param data    ログ用辞書 (JSON)
     * @param global  グローバル属性
     * @param milliseconds 送信日時
     * @return ログ送信用に組み立てたJSON文字列 (組み立てに失敗した場合はnull)
     */
    @Nullable
    static String buildPayload(String topic, String p, String d, String data, @Nullable Map<String, String> global, long milliseconds) {

        // Any missing routing field gives null without logging; data is not checked here and may
        // be null or malformed.
        if (topic == null || p == null || d == null) {
            return null;
        }

        JSONObject payload = new JSONObject();

        try {
            payload.put("tk", topic);
            payload.put("p", p);
            payload.put("d", d);

            JSONObject jsonData;
            try {
                // Null or non-JSON data falls back to an empty object; in that case cex_cqt is not
                // added, although the global attributes still are.
                jsonData = new JSONObject(data);
                // 送信日時を追加する
                jsonData.put("cex_cqt", milliseconds);
            } catch (JSONException | NullPointerException e) {
                // 送信データがJSONフォーマットではない場合は空のデータとする
                jsonData = new JSONObject();
            }

            // グローバル属性を送信データ中に追加する
            if (global != null) {
                for (Map.Entry<String, String> entry : global.entrySet()) {
                    // keyがnullの属性は格納しない
                    if (entry.getKey() == null) {
                        continue;
                    }
                    // Global attributes are put after parsing, so a global key overwrites the same
                    // key in data, including cex_cqt; with Android's org.json, a null value
                    // removes that key.
                    jsonData.put(entry.getKey(), entry.getValue());
                }
            }

            payload.put("data", jsonData);

        } catch (JSONException e) {
            Logger.info("送信データがJSONフォーマットではありません。このデータは送信されません。");
            Logger.info("データ: " + data);
            Logger.error(e);
            ErrorReporter.getInstance().report("JSON変換エラー", "送信データがJSONフォーマットではありません。このデータは送信されません。", e);
            return null;
        }

        // The limit counts UTF-8 bytes of the whole payload, envelope included: a data string of
        // 90000 Japanese characters is 270000 bytes, so the payload is rejected.
        try {
            // サイズ上限を超えるものは送信不可とする
            if (payload.toString().getBytes("UTF-8").length > 256000) {
                Logger.info("送信データのサイズが大きすぎます。ログの最大サイズは" + String.valueOf(256000) + "バイトです。");
                return null;
            } else {
                return payload.toString();
            }

        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
            return null;
        }
    }

    /**
     * 構築済みのペイロードのリストから、ログ送信用のJSON文字列を組み立てる
     *
     * @param bufferedPayloads 送信データ用JSON文字列リスト
     * @param body_params      ボディパラメータ
     * @return ログ送信用に組み立てたJSON文字列
     */
    @Nullable
    static String buildRequest(List<String> bufferedPayloads, @Nullable Map<String, Object> body_params) {

        // A null or empty list gives null rather than a request with an empty r array.
        if (bufferedPayloads == null || bufferedPayloads.size() == 0) {
            return null;
        }

        String request = null;
        try {
            // ペイロード
            JSONObject payload = new JSONObject();
            JSONArray logs = new JSONArray();
            for (String s : bufferedPayloads) {
                // Each buffered string is parsed again, so one malformed entry makes the whole
                // request null, not just that entry.
                logs.put(new JSONObject(s));
            }
            payload.put("r", logs);

            // ボディパラメータ
            if (body_params != null && body_params.size() > 0) {
                // A null or empty map leaves out bp entirely.
                payload.put("bp", new JSONObject(body_params));
            }

            request = payload.toString();

        } catch (JSONException e) {
            Logger.info("送信クエリ生成に失敗しました。情報がJSONフォーマットではありません。このデータは送信されません。");
            Logger.error(e);
            ErrorReporter.getInstance().report("JSON変換エラー", "送信クエリ生成に失敗しました。情報がJSONフォーマットではありません。このデータは送信されません", e);
        }

        return request;
    }

    /**
     * チャンク分割を行う
     *
     * ログを順に連結し、UTF-8でのバイト数が256000を超えたところで新しいチャンクに分ける。
     *
     * @return 分割したチャンクのリスト (エンコードに失敗した場合はnull)
     */
    @Nullable
    static List<LogChunk> splitBySize(Map<Long, String> logs) {

        if (logs == null) {
            return null;
        }

        List<LogChunk> chunkedLogs = new ArrayList<LogChunk>();

        StringBuilder buffer = new StringBuilder();
        List<Long> keyTmpBuffer = new ArrayList<Long>();
        List<String> logTmpBuffer = new ArrayList<String>();

        try {
            for (Map.Entry<Long, String> log : logs.entrySet()) {
                // Entries with a null ID or a null or empty log are skipped and appear in no
                // chunk.
                if (log.getKey() == null || TextUtils.isEmpty(log.getValue())) {
                    continue;
                }

                buffer.append(log.getValue());
                // The check runs after the new log is appended but before it is added to the
                // lists, so the chunk closed here holds only earlier logs and the new log starts
                // the next one. Example: logs of 150000 and 120000 bytes total 270000, which is
                // over 256000, so the first chunk holds only the 150000-byte log and the buffer
                // restarts at 120000 bytes.
                if (buffer.toString().getBytes("UTF-8").length > 256000) {
                    chunkedLogs.add(new LogChunk(keyTmpBuffer, logTmpBuffer));
                    // Clearing the lists and reusing them is possible because LogChunk copies the
                    // lists it is given.
                    keyTmpBuffer.clear();
                    logTmpBuffer.clear();
                    buffer = new StringBuilder(log.getValue());
                }

                keyTmpBuffer.add(log.getKey());
                logTmpBuffer.add(log.getValue());
            }

            // Adds the logs left after the loop as the final chunk, so the last group is not lost.
            if (keyTmpBuffer.size() > 0 && logTmpBuffer.size() > 0) {
                // 残りのログを最後のチャンクとして追加する
                chunkedLogs.add(new LogChunk(keyTmpBuffer, logTmpBuffer));
            }

        } catch (UnsupportedEncodingException e) {
            Logger.error(e);
            return null;
        }

        return chunkedLogs;
    }

}
