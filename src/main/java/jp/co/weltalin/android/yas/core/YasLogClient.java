/*
 * Gives the library one shared entry point that forwards every call to a static CoreLogger, which
 * is created as a DefaultCoreLogger inside getInstance. sendLog, flush and flushBuffer catch any
 * Throwable from the logger, so callers never see those failures. init, getSessionId and
 * getDeviceId let exceptions pass through.
 */
package jp.co.weltalin.android.yas.core;

import android.content.Context;

/**
 * ログ送信処理を委譲するシングルトン
 */

public class YasLogClient {

    private static YasLogClient instance;

    private static volatile CoreLogger transport;

    private YasLogClient() {
    }

    /**
     * Checks the transport on every call, not only the first, so the logger is created whenever it
     * is still null.
     */
    public static synchronized  YasLogClient getInstance() {

        if (null == instance) {
            instance = new YasLogClient();
        }

        if (transport == null) {
            transport = new DefaultCoreLogger();
        }

        return instance;
    }

    /**
     * ログをバッファから送信する
     */
    void flushBuffer() {

        try {
            transport.flush();
        } catch (Throwable t) {
            Logger.info("バッファリングされたログの送信処理に失敗しました。");
            Logger.error(t);
        }

    }

    /**
     * 初期化処理
     *
     * @param context ホストアプリのコンテキスト
     */
    void init(Context context) {

        // Nothing is caught here, so a failure during init reaches the caller.
        transport.init(context);

    }

    /**
     * ログの送信処理
     */
    void flush() {

        try {
            // Failures from start are dropped without being logged, unlike in flushBuffer and
            // sendLog.
            transport.start();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * セッションIDを取得する
     *
     * @return セッションID
     */
    public String getSessionId() {

        // The session ID is whatever transport.getName returns, passed on unchanged.
        return transport.getName();

    }

    /**
     * デバイスIDを取得する
     *
     * @return デバイスID
     */
    public String getDeviceId() {
        // The device ID is whatever transport.getVersion returns, passed on unchanged.
        return transport.getVersion();
    }

    /**
     * ログデリゲータに送信を委譲する
     *
     * @param tk ログの宛先 (トピック)
     * @param p  ログの種類
     * @param d  ログの元となるデバイス種別
     * @param data ログの本体、JSON形式
     */
    public void sendLog(String tk, String p, String d, String data) {
        try {
            transport.log(tk, p, d, data);
        } catch (Throwable t) {
            Logger.info("ログの送信に失敗しました。");
            Logger.error(t);
        }
    }
}
