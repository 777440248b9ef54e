/*
 * Parses menu JSON into immutable Lombok value types. A Section holds the "section" title and its
 * "items"; an Item holds title, url and a LinkUlt parsed from "ult". Each JSONArray overload maps
 * elements, in array order, through its JSONObject overload.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.JsonHelper;

import lombok.EqualsAndHashCode;
import lombok.Value;

import org.json.JSONArray;
import org.json.JSONObject;

public class Menu {

    @EqualsAndHashCode
    @lombok.ToString
    @Value
    public static class Section {
        String title;
        List<Item> itemList;

        public static Section from(JSONObject json) {
            // optString returns "" when the key is absent, so a missing title yields an empty
            // string rather than null.
            String title = json.optString("section");
            List<Item> itemList = Item.from(JsonHelper.getArray(json, "items"));
            return new Section(title, itemList);
        }

        public static List<Section> from(JSONArray json) {
            List<Section> result = new ArrayList<Section>();
            final int length = json.length();
            // An empty array yields an empty list, and the result keeps the array's element order.
            for (int i = 0; i < length; i++) {
                result.add(Section.from(JsonHelper.getObject(json, i)));
            }
            return result;
        }
    }

    @EqualsAndHashCode
    @lombok.ToString
    @Value
    public static class Item {
        String title;
        String url;
        LinkUlt linkUlt;

        public static Item from(JSONObject json) {
            String title = json.optString("title");
            String url = json.optString("url");
            // The "ult" object is read through JsonHelper and handed to LinkUlt.from.
            LinkUlt linkUlt = LinkUlt.from(JsonHelper.getObject(json, "ult"));
            return new Item(title, url, linkUlt);
        }

        public static List<Item> from(JSONArray json) {
            List<Item> result = new ArrayList<Item>();
            final int length = json.length();
            for (int i = 0; i < length; i++) {
                result.add(Item.from(JsonHelper.getObject(json, i)));
            }
            return result;
        }
    }
}
