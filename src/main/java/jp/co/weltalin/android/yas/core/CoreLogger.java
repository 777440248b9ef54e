package jp.co.weltalin.android.yas.core;

import android.content.Context;

/**
 * DefaultCoreLogger drops log() calls until init() has succeeded. start() then begins the periodic
 * flush, and flush() sends immediately.
 */
interface CoreLogger {
    /**
     * ロガーの名前を文字列で返します
     *
     * @return ロガーの名前
     */
    String getName();

    /**
     * ロガーのバージョンを文字列で返します。
     *
     * @return ロガーのバージョン
     */
    String getVersion();

    /**
     * 引数に渡されたパラメータで行動ログの送信処理を開始します。
     *
     * @param type    (データセット名)
     * @param id      (data-idに設定する値)
     * @param keyname (data-keynameに設定する値)
     * @param param   (dataパラメータのJSONパラメータ)をString型で渡してください。
     */
    void log(String type, String id, String keyname, String param);

    /**
     * ロガーの初期化処理をします。
     *
     * @param context Context
     */
    void init(Context context);

    /**
     * ログの定期送信処理を開始します。
     */
    void start();

    /**
     * すぐに送信したい場合に呼び出します。
     */
    void flush();
}
