/*
 * Wraps PrefsHelper reads and writes behind one static application context shared by every
 * subclass instance. Each accessor checks that context first: without it, int reads give 0, string
 * reads give "" and writes are dropped. setAppContext must therefore be called before any stored
 * value can be read or changed.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import prefs.PrefsHelper;

public class SharedPrefsHelper  {

    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Static, so the last setAppContext call from any subclass decides the context that all
     * instances use.
     */
    private static Context appContext;

    protected static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * コンテキストが設定済みかを返す。使用時は常にこのメソッドで検証する
     */
    public boolean isContextSet() {
        return appContext != null;
    }

    protected Context getAppContext() {
        return appContext;
    }

    protected int getIntPref(String filename, String key) {
        if (!isContextSet()) {
            return 0;
        }
        // A key with no stored value reads as the default 0.
        int val = PrefsHelper.getInt(appContext, filename, key, 0);
        String msg = "ファイル:" + filename + " キー:" + key + " から " + val + "を取得";
        return val;
    }

    protected String getStringPref(String filename, String key) {
        if (!isContextSet()) {
            return "";
        }
        String val = PrefsHelper.getString(appContext, filename, key, "");
        String msg = "ファイル:" + filename + " キー:" + key + " から " + val + "を取得";
        return val;
    }

    protected void putIntPref(String filename, String key, int val) {
        if (!isContextSet()) {
            return;
        }
        String msg = "ファイル:" + filename + " キー:" + key + " に" + val + "を保存する";
        PrefsHelper.putInt(appContext, filename, key, val).apply();
    }

    protected void putStringPref(String filename, String key, String val) {
        if (!isContextSet()) {
            return;
        }
        String msg = "ファイル:" + filename + " キー:" + key + " に" + val + "を保存する";
        PrefsHelper.putString(appContext, filename, key, val).apply();
    }

}
