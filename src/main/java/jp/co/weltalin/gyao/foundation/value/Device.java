/*
 * Builds immutable Device values from JSON, one per array element. Name and id are read with
 * optString, and both dates go through a single DateMapper. Lombok supplies the getters and a
 * constructor in field order.
 */
package jp.co.weltalin.gyao.foundation.value;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.JsonHelper;

import lombok.AllArgsConstructor;
import lombok.Value;

import org.json.JSONArray;
import org.json.JSONObject;
import org.threeten.bp.f_2;

@AllArgsConstructor
@Value
public class Device {

  String name;

  String id;

  f_2 registrationDate;

  f_2 deletableDate;

  @NonNull
  public static List<Device> from(@NonNull JSONArray jsonArray) {
    List<Device> addressDevices = new ArrayList<>();
    int size = jsonArray.length();
    for (int i = 0; i < size; i++) {
      addressDevices.add(from(JsonHelper.getJSONObject(jsonArray, i)));
    }
    return addressDevices;
  }

  @NonNull
  public static Device from(@NonNull JSONObject obj) {
    String name = obj.optString("name");
    String id = obj.optString("id");
    DateMapper dm = new DateMapper();
    // optString yields an empty string for a missing key, and DateMapper turns that into null, so
    // either date can be null.
    f_2 registrationDate = dm.fromJson(obj.optString("registrationDate"));
    f_2 deletableDate = dm.fromJson(obj.optString("deletableDate"));
    return new Device(name, id, registrationDate, deletableDate);
  }
}
