/*
 * An ArrayList that turns itself into a JSON array by converting each element through
 * CustomLogMap.toJsonValue, so nested maps and lists become nested JSON.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * A list of log values, e.g. the link modules of a page view.
 */
public class CustomLogList<T> extends ArrayList<T> {

    public CustomLogList() {
        super();
    }

    JSONArray toJson() {
        JSONArray json = new JSONArray();
        for (T value : this) {
            json.put(CustomLogMap.toJsonValue(value));
        }
        return json;
    }
}
