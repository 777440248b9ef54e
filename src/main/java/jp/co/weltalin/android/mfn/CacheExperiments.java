/*
 * Concurrent map from experiment ID to CacheExperiment that converts to and from a JSON array of
 * objects holding experiment_id and cache_experiment. Parsing skips entries with an empty ID or no
 * cache_experiment object. On any error it logs and returns the entries collected so far.
 * Serializing skips the same kinds of entries and returns null on failure.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class CacheExperiments extends ConcurrentHashMap<String, CacheExperiment> {
    static final String KEY_EXPERIMENT_ID = "experiment_id";
    static final String KEY_CACHE_EXPERIMENT = "cache_experiment";

    static CacheExperiments fromJsonString(final String jsonString) {
        CacheExperiments expList = new CacheExperiments();
        try {
            JSONArray array = new JSONArray(jsonString);
            // An array element that is not an object throws and ends the loop. Entries already put
            // are kept and returned.
            for (int i = 0, l = array.length(); i < l; i++) {
                JSONObject objExp = array.getJSONObject(i);
                String keyExp = objExp.optString(KEY_EXPERIMENT_ID);
                JSONObject objCacheExp = objExp.optJSONObject(KEY_CACHE_EXPERIMENT);
                // optString returns an empty string rather than null when the key is missing, so
                // the empty check is what catches an absent ID.
                if (keyExp == null || "".equals(keyExp) || objCacheExp == null) {
                    continue;
                }
                // A repeated ID overwrites the earlier entry, so the last one in the array wins.
                expList.put(keyExp, CacheExperiment.fromJson(objCacheExp));
            }
        } catch (Exception ex) {
            MfnLog.error("キャッシュデータが不正なフォーマットでした", ex);
        }
        return expList;
    }

    @Nullable
    static String toJsonString(final CacheExperiments experiments) {
        try {
            JSONArray result = new JSONArray();
            // Output order follows the map's iteration order, so it need not match the order the
            // array was parsed in.
            for (Map.Entry<String, CacheExperiment> expEntry : experiments.entrySet()) {
                String keyExp = expEntry.getKey();
                JSONObject objCacheExp = CacheExperiment.toJson(expEntry.getValue());
                // ConcurrentHashMap rejects null keys, so only an empty key or a null JSON result
                // can cause a skip here.
                if (keyExp == null || "".equals(keyExp) || objCacheExp == null) {
                    continue;
                }
                JSONObject objExp = new JSONObject();
                objExp.put(KEY_EXPERIMENT_ID, keyExp);
                objExp.put(KEY_CACHE_EXPERIMENT, objCacheExp);
                result.put(objExp);
            }
            return result.toString();
        } catch (Exception ex) {
            MfnLog.error("キャッシュデータが不正なフォーマットでした", ex);
            return null;
        }
    }
}
