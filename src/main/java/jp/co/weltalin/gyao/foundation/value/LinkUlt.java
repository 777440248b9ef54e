/*
 * Splits a flat JSON object into the sec, slk and pos values plus a map of every other key, with
 * each value read as a string.
 */
package jp.co.weltalin.gyao.foundation.value;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Value;

import org.json.JSONObject;

@AllArgsConstructor
@Value
public class LinkUlt {

  private static final String KEY_SEC = "sec";
  private static final String KEY_SLK = "slk";
  private static final String KEY_POS = "pos";

  String sec;

  String slk;

  String pos;

  Map<String, String> customParameter;

  @NonNull
  public static LinkUlt from(@NonNull JSONObject obj) {
    String sec = obj.optString(KEY_SEC);
    String slk = obj.optString(KEY_SLK);
    String pos = obj.optString(KEY_POS);

    // For example, {"sec":"a","x":1} gives sec "a", empty slk and pos, and customParameter
    // {x="1"}, because optString renders non-string values as text.
    Map<String, String> custom = new HashMap<>();
    Iterator<String> iterator = obj.keys();
    while (iterator.hasNext()) {
      String key = iterator.next();
      if (!key.equals(KEY_SEC) && !key.equals(KEY_SLK) && !key.equals(KEY_POS)) {
        custom.put(key, obj.optString(key));
      }
    }

    return new LinkUlt(sec, slk, pos, custom);
  }
}
