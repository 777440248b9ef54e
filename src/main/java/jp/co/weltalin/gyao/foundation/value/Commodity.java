/*
 * Builds immutable Commodity values from JSON. The array overload parses each element with the
 * object overload. That overload reads fields with optString, maps the type through Type.from,
 * parses images through JsonListParser and parses the expiration date through DateMapper. Lombok
 * generates getters and a constructor that takes the fields in declaration order, so reordering
 * the fields changes that constructor.
 */
package jp.co.weltalin.gyao.foundation.value;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.JsonHelper;
import jp.co.weltalin.gyao.foundation.util.json.JsonListParser;

import lombok.AllArgsConstructor;
import lombok.Value;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.f_2;

@AllArgsConstructor
@Value
public class Commodity {

  public enum Type {
    SINGLE,
    MULTIPLE,
    ALL,
    CATCH_UP,
    SUBSCRIPTION,
    UNKNOWN;

    /**
     * Null throws IllegalArgumentException. Any other unmatched key yields UNKNOWN, including the
     * empty string that optString gives for a missing type. Matching is case-sensitive, so
     * "catchUp" becomes CATCH_UP but "CatchUp" becomes UNKNOWN.
     */
    static Type from(@Nullable String key) {
      if (key == null) {
        throw new IllegalArgumentException("commodity type must not be null.");
      } else if ("singleVideo".equals(key)) {
        return SINGLE;
      } else if ("multipleVideos".equals(key)) {
        return MULTIPLE;
      } else if ("allVideos".equals(key)) {
        return ALL;
      } else if ("catchUp".equals(key)) {
        return CATCH_UP;
      } else if ("subscription".equals(key)) {
        return SUBSCRIPTION;
      } else {
        return UNKNOWN;
      }
    }
  }

  @Nullable String title;

  String id;

  Type type;

  List<Image> images;

  String webUrl;

  @Nullable f_2 expirationDate;

  @NonNull
  public static List<Commodity> from(@NonNull JSONArray jsonArray) {
    int size = jsonArray.length();
    List<Commodity> commodities = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      commodities.add(from(JsonHelper.getJSONObject(jsonArray, i)));
    }
    return commodities;
  }

  @NonNull
  public static Commodity from(@NonNull JSONObject obj) {
    String title = obj.optString("title");
    String productId = obj.optString("id");
    Type type = Type.from(obj.optString("type"));
    List<Image> images = JsonListParser.parse(Image.class, JsonHelper.getValue(obj, "images").toString());
    String webUrl = obj.optString("webUrl");
    // A missing or malformed expirationDate gives null, because DateMapper returns null when
    // parsing fails.
    f_2 expirationDate = new DateMapper().fromJson(obj.optString("expirationDate"));
    return new Commodity(title, productId, type, images, webUrl, expirationDate);
  }
}
