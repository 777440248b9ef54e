/*
 * Follows VAST wrapper chains. loadWrapperChain parses the given text as VAST. When the default ad
 * is a Wrapper, it merges the ads gathered so far, fetches that wrapper's VASTAdTagURI with macros
 * filled in, and recurses on the response body with one less depth. A non-wrapper document ends
 * the chain. Entries from every document in the chain are collected into the last parsed VastData.
 */
package ads.vast;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import ads.log.UserAgentUtils;
import http.HttpRequests;
import http.HttpResponse;

public final class VastWrapperResolver {

    public static VastData loadVast(final Context ctx, final String url)
            throws XmlPullParserException, IOException {
        // Depth 2 allows two fetches. A wrapper at depth 2 fetches, a wrapper at depth 1 fetches,
        // and a third wrapper, reached at depth 0, makes the whole load return null.
        return loadVastWithDepth(ctx, url, 2);
    }

    public static VastData loadVastWithDepth(final Context ctx, final String url, final int depth)
            throws XmlPullParserException, IOException {
        return loadWrapperChain(ctx, url, depth, null);
    }

    /**
     * Appends every value of source into out, ad by ad and key by key, sharing the VastValue
     * objects. out is created only when source has at least one value. Its version, wrapper flags
     * and error flag are left as they were.
     */
    private static VastData mergeAds(final VastData source, VastData out) {
        if (source == null || source.isEmpty()) {
            return out;
        }
        List<String> adIds = source.getAdIds();
        if (adIds == null) {
            return out;
        }
        for (String adId : adIds) {
            VastData.VastAdData ad = source.getAdData(adId);
            if (ad == null) {
                continue;
            }
            List<String> keys = ad.getAdKeys();
            if (keys == null) {
                continue;
            }
            for (final String key : keys) {
                List<VastData.VastValue> values = ad.getValueList(key);
                if (values == null) {
                    continue;
                }
                for (final VastData.VastValue vastVal : values) {
                    if (out == null) {
                        out = new VastData();
                    }
                    out.addEntry(adId, key, vastVal);
                }
            }
        }
        return out;
    }

    private static Map<String, String> buildHeaders() {
        // The headers carry only a User-Agent. When no User-Agent is produced, null is passed to
        // the request instead of a map.
        String ua = UserAgentUtils.getCustomUserAgent("6.4.0", "SampleAdSdk-ANDROID");
        if (TextUtils.isEmpty(ua)) {
            return null;
        }
        HashMap<String, String> h = new HashMap<>();
        h.put("User-Agent", ua);
        return h;
    }

    private static VastData loadWrapperChain(final Context ctx, final String url
            , final int depth, final VastData vast)
            throws XmlPullParserException, IOException {
        // The string is parsed directly as XML text. On the first call it is whatever loadVast
        // received; on later calls it is the fetched response body.
        VastData item = VastParser.parseVast(url);

        // A null result or a non-wrapper default ad ends the chain. When item is null, the earlier
        // ads alone are returned through mergeAds.
        if (item == null || !item.isWrapperAd(item.getDefaultAdId())) {
            return mergeAds(vast, item);
        }

        // A wrapper reached with no Context also makes the load return null.
        if (depth <= 0 || ctx == null) {
            return null;
        }

        // getWrapperUrl takes the first VASTAdTagURI, and item's own values come before the
        // appended earlier ones. So when item has a VASTAdTagURI, the newest wrapper's URI is the
        // one followed.
        final VastData merged = mergeAds(vast, item);
        final String next = fetchUrl(ctx, getWrapperUrl(merged));
        // A failed request, a non-200 status or an empty body all give "" here and end the load
        // with null.
        if ("".equals(next)) {
            return null;
        }
        return loadWrapperChain(ctx, next, depth - 1, merged);
    }

    private static String fetchUrl(final Context ctx, final String url) {
        if (ctx == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String baseUrl = MacroReplacer.applyMacros(url);
        HttpResponse response = HttpRequests.request(ctx, 1, baseUrl, buildHeaders());
        if (response == null || response.getStatusCode() != 200) {
            return "";
        }
        return response.getBody();
    }

    private static String getWrapperUrl(final VastData vast) {
        final String defaultId;
        List<String> values;

        String uri = "";
        if (vast == null || !vast.isWrapperAd(vast.getDefaultAdId())) {
            return uri;
        }
        defaultId = vast.getDefaultAdId();
        values = vast.getElements(defaultId, "VASTAdTagURI");
        if (!(values == null || values.isEmpty())) {
            uri = values.get(0);
        }
        return uri;
    }
}
