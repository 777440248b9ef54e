/*
 * Turns a JSON array text of banner ads into AdData objects. parseBanners parses the array and
 * hands each element to parseBanner. parseBanner copies the HTML, the optional banner size, the
 * extra impression URLs and the template code into a new AdData, logging each value.
 */
package app.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sportsdata.nativead.AdData;
import ads.log.AdLog;
import ads.log.JsonUtils;

/** YDNバナー広告のパース */
public abstract class BannerParser {

    /**
     * バナーのパース
     *
     * @param adObject 広告JSONオブジェクト
     * @return バナーデータ
     * @throws JSONException JSONObjectが不正
     */
    public static AdData parseBanner(JSONObject adObject) throws JSONException {

        AdLog.logDebug("[ PARSE YDN BANNER DATA ]");

        AdData ad = new AdData();
        ad.setAdHtml(JsonUtils.getStringOrNull(adObject, "adhtml"));
        AdLog.logDebug("AD html : " + ad.getAdHtml());

        // Width and height are set only when both the "image" object and its nested "banner"
        // object exist; otherwise they are left unset here.
        JSONObject imageObject = JsonUtils.getJsonObjectOrNull(adObject, "image");
        if (imageObject != null) {
            JSONObject bannerObject = JsonUtils.getJsonObjectOrNull(imageObject, "banner");
            if (bannerObject != null) {
                ad.setWidth(JsonUtils.getIntOrDefault(bannerObject, "width"));
                AdLog.logDebug("Banner width : " + ad.getWidth());
                ad.setHeight(JsonUtils.getIntOrDefault(bannerObject, "height"));
                AdLog.logDebug("Banner height : " + ad.getHeight());
            }
        }

        // The impression URL list is set only when the "ex_imps_url" array is present. A missing
        // array leaves it unset, while an empty array sets an empty list.
        JSONArray jsonExImpUrls = JsonUtils.getJsonArrayOrNull(adObject, "ex_imps_url");
        if (jsonExImpUrls != null) {
            List exImpUrls = new ArrayList();
            for (int i = 0; i < jsonExImpUrls.length(); i++) {
                String exImpUrl = jsonExImpUrls.getString(i);
                // Empty entries are dropped, so the logged index can skip numbers; for example
                // ["a", "", "b"] stores two URLs, logged as 0 and 2.
                if (!TextUtils.isEmpty(exImpUrl)) {
                    exImpUrls.add(exImpUrl);
                    AdLog.logDebug("Ex imps url " + i + ": " + exImpUrl);
                }
            }
            ad.setExImpsUrls(exImpUrls);
        }

        ad.setTemplateCode(JsonUtils.getStringOrNull(adObject, "template_code"));
        AdLog.logDebug("Template code : " + ad.getTemplateCode());

        return ad;
    }

    /**
     * YDNバナーのパース
     *
     * @param adText 広告JSONテキスト
     * @return バナーデータの配列
     * @throws JSONException JSONTextが不正
     */
    public static List parseBanners(String adText) throws JSONException {
        // For the text "[]" the loop never runs, and an empty list is returned.
        List results = new ArrayList();

        // Throws JSONException if the text is not a JSON array, and getJSONObject throws if any
        // element is not an object, so one bad element fails the whole list.
        JSONArray adArray = new JSONArray(adText);
        for (int i = 0; i < adArray.length(); i++) {
            JSONObject adObject = adArray.getJSONObject(i);
            results.add(parseBanner(adObject));
        }

        return results;
    }

}
