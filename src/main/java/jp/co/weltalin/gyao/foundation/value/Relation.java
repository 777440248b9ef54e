/*
 * Maps a JSON relations array into immutable Relation values, each holding an id, a title and a
 * list of Item entries parsed from its items array. Relation.from(JSONArray) calls
 * Relation.from(JSONObject) for each element, which in turn calls Item.from(JSONArray) and
 * Item.from(JSONObject). Parsing therefore descends two levels in one pass and preserves array
 * order at both levels.
 */
package jp.co.weltalin.gyao.foundation.value;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.gyao.foundation.JsonHelper;

import lombok.Value;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 関連データ
 * 
 */
@Value
public final class Relation
{
    public static List<Relation> from(JSONArray array)
    {
        List<Relation> relationList = new ArrayList<>();
        
        for(int i = 0, n = array.length(); i < n; i++)
        {
            JSONObject json = JsonHelper.getObjectAt(array, i);
            relationList.add(Relation.from(json));
        }
        
        return relationList;
    }
    
    public static Relation from(JSONObject json)
    {
        // Missing keys become empty strings through optString, so id and title are never null.
        String id = json.optString("id");
        String title = json.optString("title");
        
        /*
         * この項目の一覧を作成する
         */
        List<Item> itemList = Item.from(JsonHelper.getArray(json, "items"));

        return new Relation(id, title, itemList);
    }
    
    /**
     * 項目
     *
     */
    @Value
    public static final class Item
    {
        public static List<Item> from(JSONArray array)
        {
            List<Item> itemList = new ArrayList<>();
            
            for(int i = 0, n = array.length(); i < n; i++)
            {
                JSONObject json = JsonHelper.getObjectAt(array, i);
                itemList.add(Item.from(json));
            }
            
            return itemList;
        }
        
        public static Item from(JSONObject json)
        {
            String title = json.optString("title");
            String url = json.optString("url");
            // The JSON key is "image", but the value is stored as imageUrl.
            String imageUrl = json.optString("image");
            String subText = json.optString("subText");
            
            return new Item(title, url, imageUrl, subText);
        }
        
        String title;
        
        String url;
        
        String imageUrl;
        
        String subText;
    }
    
    String id;
    
    String title;
    
    List<Item> itemList;
}
