/*
 * Parses schedule JSON into immutable Section values, each with a title, an id and a list of Item
 * entries. Section.from(JSONArray) maps each element through Section.from(JSONObject), which reads
 * the items array through Item.from(JSONArray) and Item.from(JSONObject). Each item carries text
 * fields, images parsed by JsonListParser, a LinkUlt and a membership flag. Schedule itself holds
 * no state and only groups these two types.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.JsonHelper;
import jp.co.weltalin.gyao.foundation.util.json.JsonListParser;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Scheduleデータ
 * 
 */
public class Schedule
{
    /**
     * リストの項目
     * 
     */
    @Value
    public static final class Item
    {
        /**
         * Takes a boxed Boolean that is unboxed into the primitive field, so a null argument
         * throws NullPointerException. from(JSONObject) always passes a non-null autoboxed value.
         */
        public Item(String title, String url, String subText, List<Image> imageList, LinkUlt linkUlt,
            Boolean premiumGyaoMembershipRequired)
        {
            this.title = title;
            this.url = url;
            this.subText = subText;
            this.imageList = imageList;
            this.linkUlt = linkUlt;
            this.premiumGyaoMembershipRequired = premiumGyaoMembershipRequired;
        }

        public static List<Item> from(JSONArray json)
        {
            List<Item> itemList = new ArrayList<>();
            
            // Array order is kept, and an empty array gives an empty list.
            for(int i = 0, n = json.length(); i < n; i++)
            {
                JSONObject child = JsonHelper.getObjectAt(json, i);
                itemList.add(from(child));
            }
            
            return itemList;
        }
        
        public static Item from(JSONObject child)
        {
            String title = child.optString("title");
            String url = child.optString("url");
            String subText = child.optString("subText");
            // As in Program, the images array is serialized back to a string and parsed into Image
            // values by JsonListParser.
            List<Image> imageList = JsonListParser.parse(Image.class,
                JsonHelper.getArray(child, "images").toString());
            LinkUlt linkUlt = LinkUlt.from(JsonHelper.getObject(child, "ult"));
            // Defaults to false when the key is absent.
            boolean premiumGyaoMembershipRequired = child.optBoolean("premiumGyaoMembershipRequired");
            
            return new Item(title, url, subText, imageList, linkUlt, premiumGyaoMembershipRequired);
        }
        
        String title;
        String url;
        String subText;
        List<Image> imageList;
        LinkUlt linkUlt;
        @Getter(AccessLevel.NONE)
        boolean premiumGyaoMembershipRequired;

        /**
         * Replaces the suppressed Lombok getter, which would otherwise be named
         * isPremiumGyaoMembershipRequired.
         */
        public boolean premiumGyaoMembershipRequired()
        {
            return premiumGyaoMembershipRequired;
        }
    }
    
    @Value
    public static final class Section
    {
        public static List<Section> from(JSONArray json)
        {
            List<Section> sectionList = new ArrayList<>();
            
            for(int i = 0, n = json.length(); i < n; i++)
            {
                JSONObject child = JsonHelper.getObjectAt(json, i);
                sectionList.add(from(child));
            }
            
            return sectionList;
        }
        
        public static Section from(JSONObject child)
        {
            String title = child.optString("title");
            String id = child.optString("id");
            // Each section's items are parsed eagerly, so one call on the top-level array builds
            // the whole schedule tree.
            List<Item> itemList = Item.from(JsonHelper.getArray(child, "items"));
            
            return new Section(title, id, itemList);
        }
        
        String title;
        String id;
        List<Item> itemList;
    }
}
