/*
 * Keeps string maps as JSON object strings under keys of the private "customlog" preferences file.
 * put replaces a key's whole map, and get reads it back as a new map.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Small string maps kept by the SDK in its own preferences file, one per key.
 */
class PreferenceStore {

    private final SharedPreferences prefs;

    PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("customlog", Context.MODE_PRIVATE);
    }

    Map<String, String> get(String key) {
        Map<String, String> map = new HashMap<>();
        String saved = prefs.getString(key, null);
        // A key that was never written gives an empty map, not null.
        if (saved == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(saved);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // optString turns non-string values into text, so 3 becomes "3".
                map.put(k, json.optString(k));
            }
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
        return map;
    }

    void put(String key, Map<String, String> values) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new map.
        prefs.edit().putString(key, new JSONObject(values).toString()).apply();
    }
}
