/*
 * Turns the ad JSON string carried by an AdResponseData into one NativeAdData per array element,
 * in array order. parse owns the error handling. Any JSONException that parseAd throws for one
 * element, such as a non-object entry or a non-numeric enquete id, is caught there and discards
 * the whole list, so callers get either every ad or null. parseAd copies flat fields directly. It
 * reads nested objects (image, iicon, feedback, video) and arrays (beacon_urls, verifications,
 * questions) only when present, and otherwise leaves the matching fields untouched.
 */
package adclient;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ads.log.AdLog;
import ads.log.JsonUtils;
import ads.omsdk.VerificationScript;
import app.aag.AdResponseData;
import app.parse.QuestionParser;
import app.sportsdata.nativead.NativeAdData;
import jp.co.weltalin.android.ads.data.EnqueteItem;
import jp.co.weltalin.android.ads.data.FeedbackData;

/**
 * Reads the native ads of an ad-server response (its "ads" JSON array) into NativeAdData.
 * Returns null when the response has no ads text or the JSON is malformed.
 */
public final class AdResponseParser {
    private AdResponseParser() {}

    public static List<NativeAdData> parse(AdResponseData response) {
        if (response == null || TextUtils.isEmpty(response.getAdJsonString())) {
            AdLog.logWarning("AD JSON is null");
            return null;
        }
        try {
            // A top-level value that isn't an array, such as an object, throws here and yields
            // null.
            JSONArray array = new JSONArray(response.getAdJsonString());
            List<NativeAdData> ads = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws for a non-object element, which ends the loop and drops the
                // ads already read.
                ads.add(parseAd(array.getJSONObject(i), response.getAdUnitId()));
            }
            return ads;
        } catch (JSONException e) {
            AdLog.logWarning("Failed to parse AD JSON: " + e);
            return null;
        }
    }

    static NativeAdData parseAd(JSONObject json, String adUnitId) throws JSONException {
        NativeAdData ad = new NativeAdData();
        String unit = JsonUtils.getStringOrNull(json, "adunit_id");
        // The ad's own adunit_id wins. The response-level id is used only when getStringOrNull
        // gives null for this ad.
        ad.setAdUnitId(unit != null ? unit : adUnitId);
        ad.setAdId(JsonUtils.getStringOrNull(json, "ad_id"));
        ad.setAdServingId(JsonUtils.getStringOrNull(json, "ad_serving_id"));
        ad.setTemplateId(JsonUtils.getStringOrNull(json, "template_id"));
        ad.setTitle(JsonUtils.getStringOrNull(json, "title"));
        ad.setText(JsonUtils.getStringOrNull(json, "text"));
        ad.setSubtitle(JsonUtils.getStringOrNull(json, "subtitle"));
        ad.setDescription(JsonUtils.getStringOrNull(json, "description"));
        ad.setAdvertiser(JsonUtils.getStringOrNull(json, "advertiser"));
        ad.setChannelId(JsonUtils.getStringOrNull(json, "channel_id"));
        JSONObject image = JsonUtils.getJsonObjectOrNull(json, "image");
        if (image != null) {
            ad.setImageUrl(JsonUtils.getStringOrNull(image, "url"));
        }
        ad.setLinkUrl(JsonUtils.getStringOrNull(json, "lp_url"));
        ad.setClickUrl(JsonUtils.getStringOrNull(json, "click_url"));
        // Always set: readStrings gives an empty list, not null, when beacon_urls is absent.
        ad.setBeaconUrls(readStrings(json, "beacon_urls"));
        ad.setMeasurementTarget(JsonUtils.getBooleanOrFalse(json, "is_measurement_target"));
        ad.setSlotName(JsonUtils.getStringOrNull(json, "slot_name"));
        ad.setSlotId(JsonUtils.getStringOrNull(json, "slot_id"));

        JSONObject iicon = JsonUtils.getJsonObjectOrNull(json, "iicon");
        if (iicon != null) {
            ad.setIIconText(JsonUtils.getStringOrNull(iicon, "text"));
            ad.setOptoutUrl(JsonUtils.getStringOrNull(iicon, "optout_url"));
        }
        JSONObject feedback = JsonUtils.getJsonObjectOrNull(json, "feedback");
        if (feedback != null) {
            List<EnqueteItem> enquete = new ArrayList<>();
            JSONArray answers = JsonUtils.getJsonArrayOrNull(feedback, "enquete");
            if (answers != null) {
                for (int i = 0; i < answers.length(); i++) {
                    JSONObject answer = answers.getJSONObject(i);
                    // An answer without id gets a null id rather than a default. A present id must
                    // read as an int, or the whole parse fails.
                    enquete.add(new EnqueteItem(answer.has("id") ? answer.getInt("id") : null, JsonUtils.getStringOrNull(answer, "text")));
                }
            }
            // The opt-out URL comes from iicon, not from feedback, so feedback data on an ad
            // without an iicon object carries a null opt-out URL.
            ad.setFeedbackData(new FeedbackData(
                    JsonUtils.getStringOrNull(feedback, "type"),
                    enquete,
                    iicon != null ? JsonUtils.getStringOrNull(iicon, "optout_url") : null,
                    JsonUtils.getStringOrNull(feedback, "block_api_url"),
                    JsonUtils.getStringOrNull(feedback, "enquete_api_url"),
                    JsonUtils.getStringOrNull(feedback, "status_api_url"),
                    JsonUtils.getStringOrNull(feedback, "params_m"),
                    JsonUtils.getStringOrNull(feedback, "params_o")));
        }
        JSONObject video = JsonUtils.getJsonObjectOrNull(json, "video");
        if (video != null) {
            ad.setVideoUrl(JsonUtils.getStringOrNull(video, "url"));
            ad.setVideoFileName(JsonUtils.getStringOrNull(video, "file_name"));
            // -1 marks a missing or non-numeric variant.
            ad.setVideoVariant(video.optInt("variant", -1));
        }
        JSONArray verifications = JsonUtils.getJsonArrayOrNull(json, "verifications");
        if (verifications != null) {
            List<VerificationScript> scripts = new ArrayList<>();
            for (int i = 0; i < verifications.length(); i++) {
                JSONObject v = verifications.getJSONObject(i);
                scripts.add(new VerificationScript(JsonUtils.getStringOrNull(v, "url"),
                        JsonUtils.getStringOrNull(v, "vendor_key"), JsonUtils.getStringOrNull(v, "params")));
            }
            // Set only when verifications is present; otherwise NativeAdData keeps its own
            // default.
            ad.setVerificationScripts(scripts);
        }
        // The presence of questions is only the trigger. QuestionParser is handed the whole ad
        // object and reads the questions itself.
        if (JsonUtils.getJsonArrayOrNull(json, "questions") != null) {
            ad.setSurveyData(QuestionParser.parseQuestions(json));
        }
        return ad;
    }

    /**
     * Returns an empty list when the key has no array. Each element goes through getString, which
     * turns non-string values into their text.
     */
    private static List<String> readStrings(JSONObject json, String key) throws JSONException {
        List<String> list = new ArrayList<>();
        JSONArray array = JsonUtils.getJsonArrayOrNull(json, key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }
}
