/*
 * Copies every key of a JSON object into a string map, reading each value with optString; the
 * HashMap does not keep the JSON's key order.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Value;

import org.json.JSONObject;

@EqualsAndHashCode
@lombok.ToString
@Value
public class PageUlt {
    Map<String, String> parameters;

    public static PageUlt from(JSONObject json) {
       Map<String, String> parameters = new HashMap<String, String>();
       Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            parameters.put(key, json.optString(key));
        }
        return new PageUlt(parameters);
    }
}
