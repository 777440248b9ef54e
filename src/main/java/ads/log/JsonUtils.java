/*
 * Reads typed values from a JSONObject, treating a missing key and a JSON null the same way and
 * substituting a fallback: null for strings, objects and arrays, -1 for numbers, false for
 * booleans. A value that is present but of the wrong type still throws JSONException from the
 * underlying getter.
 */
package ads.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static String getStringOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (!jsonObject.isNull(key)) {
            // getString coerces non-string values such as numbers to their text, whereas
            // getJSONObject and getJSONArray below throw on a type mismatch.
            return jsonObject.getString(key);
        } else {
            // NULL_STRING is null, so an absent key yields null.
            return StringConstants.NULL_STRING;
        }
    }

    public static int getIntOrDefault(JSONObject jsonObject, String key) throws JSONException {
        if (!jsonObject.isNull(key)) {
            return jsonObject.getInt(key);
        } else {
            // -1 cannot be told apart from a stored -1, so callers cannot distinguish an absent
            // key from that value; the double variant below has the same property.
            return -1;
        }
    }

    public static double getDoubleOrDefault(JSONObject jsonObject, String key) throws JSONException {
        if (!jsonObject.isNull(key)) {
            return jsonObject.getDouble(key);
        } else {
            return -1;
        }
    }

    public static boolean getBooleanOrFalse(JSONObject jsonObject, String key) throws JSONException {
        // The short-circuit keeps getBoolean from running on an absent key, where it would throw.
        return !jsonObject.isNull(key) && jsonObject.getBoolean(key);
    }

    public static JSONObject getJsonObjectOrNull(JSONObject jsonObject, String key) throws JSONException {
        if (!jsonObject.isNull(key)) {
            return jsonObject.getJSONObject(key);
        } else {
            return null;
        }
    }

    public static JSONArray getJsonArrayOrNull(JSONObject jsonObject, String key)
            throws JSONException {
        if (!jsonObject.isNull(key)) {
            return jsonObject.getJSONArray(key);
        } else {
            return null;
        }
    }
}
