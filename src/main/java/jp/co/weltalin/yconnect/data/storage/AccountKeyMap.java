/*
 * Holds account-switching entries as a string-to-string map that keeps insertion order, and
 * converts them to and from a flat JSON object. A JSON string passed to the constructor, or later
 * to loadJson, replaces every current entry. addEntry adds or overwrites one pair. toString writes
 * the map back as JSON, or as an empty string when there are no entries; feeding that empty string
 * back into the constructor gives an empty map again.
 */
package jp.co.weltalin.yconnect.data.storage;

import net.calnovan.AppLogger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アカウント切り替えに使用するデータを保持します。
 */
public class AccountKeyMap extends LinkedHashMap<String, String> {
    /**
     * コンストラクター
     */
    public AccountKeyMap() {
        super();
    }

    /**
     * コンストラクター<br>
     * Jsonを渡すとloadJsonの操作を自動的に呼び出します。
     *
     * @param accountListJsonString 保持するアカウント切り替えに使用するデータを表すJson。
     */
    public AccountKeyMap(@Nullable final String accountListJsonString) {
        this();
        // Null or empty input skips parsing, which leaves the map empty and avoids the
        // JSONException an empty string would raise.
        if (TextUtils.isEmpty(accountListJsonString)) {
            return;
        }
        loadJson(accountListJsonString);
    }

    /**
     * 引数のkeyに対応するvalueを返します。
     *
     * @param key 検索対象となるkey
     * @return keyに対応するvalue。無ければnullを返します。
     */
    @Nullable
    public String getValue(@NonNull final String key) {
        return get(key);
    }

    /**
     * 一番最初に格納されたkeyを返します。
     *
     * @return 一番最初に格納されたkey。無ければnullを返します。
     */
    @Nullable
    public String getFirstKey() {
        // Iteration follows insertion order, so this returns the oldest key still present. A null
        // key, which LinkedHashMap permits, is skipped.
        for (String key : keySet()) {
            if ( key != null ) {
                return key;
            }
        }

        return null;
    }

    /**
     * 格納されているkeyの一覧を返します。
     *
     * @return 格納されているkeyの一覧。無ければnullを返します。
     */
    @Nullable
    public List<String> getKeyList() {
        // An empty map gives null rather than an empty list, so callers must check for null.
        if (size() == 0) {
            return null;
        }

        // The list is a new ArrayList filled in insertion order, so changing it does not change
        // the map.
        final List<String> existKeyList = new ArrayList<>();
        for (String key : keySet()) {
            existKeyList.add(key);
        }
        return existKeyList;
    }

    /**
     * Jsonから読み込んだデータを、mapに追加し直します。
     *
     * @param accountListJsonString Json文字列。
     */
    public void loadJson(final String accountListJsonString) {
        // 一度全部削除する
        clear();

        // clear has already run, so a malformed string leaves the map without its old entries, and
        // the error is only logged.
        try {
            final JSONObject jsonObject = new JSONObject(accountListJsonString);
            final Iterator<String> iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                // 同じキーが存在する場合は上書きさせる
                final String key = iterator.next();
                put(key, jsonObject.getString(key));
            }
        } catch (final JSONException e) {
            AppLogger.error(AccountKeyMap.class.getSimpleName(), "accountListJsonString is incorrect.");
        }
    }

    /**
     * mapに引数で受け取ったkey、value1つのセットを追加します。
     *
     * @param key mapに追加するkey。
     * @param value mapに追加するvalue。
     */
    public void addEntry(@NonNull final String key, @NonNull final String value) {
        put(key, value);
    }

    /**
     * Mapを表現したJson文字列を返します。
     *
     * @return データを保持していればJsonを、保持していなければ空の文字列を返します。
     */
    @Override
    public String toString() {
        if (size() == 0) {
            return "";
        }
        // Each entry becomes a JSON string member, so entries a→1 and b→2 give {"a":"1","b":"2"}.
        return new JSONObject(this).toString();
    }
}
