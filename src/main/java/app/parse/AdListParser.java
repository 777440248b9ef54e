/*
 * Routes raw ad JSON text to a parser chosen by the ad type string. Only "ydn_banner" is handled:
 * its text goes to BannerParser, which returns one parsed item for each array element.
 */
package app.parse;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;

import ads.log.AdLog;

/** 広告リストのパース */
public abstract class AdListParser {

    /**
     * 広告データのパース, AdDataの配列を返す.
     *
     * @param adText 広告JSONテキスト
     * @param adType 広告タイプ
     * @return AdDataの配列
     * @throws JSONException JSONTextが不正
     */
    public static List parseAds(String adText, String adType) throws JSONException {
        // Empty or null text or type returns null rather than an empty list, as does an unknown
        // type, so callers must check for null.
        if (TextUtils.isEmpty(adText)) {
            AdLog.logWarning("AD JSON is null");
            return null;
        }
        if (TextUtils.isEmpty(adType)) {
            AdLog.logWarning("AdType is null");
            return null;
        }
        switch (adType) {
            case "ydn_banner":
                return BannerParser.parseBanners(adText);
            default:
                AdLog.logWarning("Invalid AdType : " + adType);
                return null;
        }
    }

}
