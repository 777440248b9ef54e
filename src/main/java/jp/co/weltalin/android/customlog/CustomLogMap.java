/*
 * A string-keyed map that converts to JSON recursively. toJson passes each value through
 * toJsonValue, which nests maps and lists and writes every other value as text.
 */
package jp.co.weltalin.android.customlog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A map of log values; values may be strings, nested maps or lists.
 */
public class CustomLogMap extends HashMap<String, Object> {

    public CustomLogMap() {
        super();
    }

    public CustomLogMap(Map<String, ?> values) {
        super(values);
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : entrySet()) {
                json.put(entry.getKey(), toJsonValue(entry.getValue()));
            }
        } catch (Exception e) {
            AagJsonParser.logWarn(AagJsonParser.getStackTrace(e));
        }
        return json;
    }

    /**
     * CustomLogMap is checked before Map because it is a Map itself, and a plain Map is wrapped so
     * it can reuse toJson. Null becomes JSONObject.NULL, and anything else becomes its string, so
     * the number 3 becomes "3".
     */
    static Object toJsonValue(Object value) {
        if (value instanceof CustomLogMap) {
            return ((CustomLogMap) value).toJson();
        }
        if (value instanceof CustomLogList) {
            return ((CustomLogList<?>) value).toJson();
        }
        if (value instanceof Map) {
            return new CustomLogMap((Map<String, ?>) value).toJson();
        }
        return value == null ? JSONObject.NULL : value.toString();
    }
}
