/*
 * Caches the device's default browser user agent once and builds a custom agent by appending an
 * app key and SDK version. initUserAgent must run first; until it stores a non-empty value,
 * getCustomUserAgent returns null. Both public methods synchronize on the class, so initialization
 * and reads of the shared field do not interleave.
 */
package ads.log;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * UserAgent関連のUtil
 */
public final class UserAgentUtils {

    private static String userAgent = "";

    private static String buildUserAgent(String sdkVersion, String appKey) {
        // With a cached agent "UA", appKey "App" and sdkVersion "1.0", this returns "UA App/1.0".
        // A null appKey appears as the text null.
        return userAgent + " " + appKey + "/" + sdkVersion;
    }

    private static String getDefaultUserAgent(Context context) {
        try {
            // Tries WebSettings first, then creates a WebView and reads its settings, and finally
            // falls back to the http.agent system property if both throw.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            try {
                WebView webView = new WebView(context);
                return webView.getSettings().getUserAgentString();
            } catch (Exception ex) {
                return System.getProperty("http.agent");
            }
        }
    }

    /**
     * @param appKey ユーザーエージェントの末尾に付ける名前
     * @return カスタムユーザーエージェント。未初期化または sdkVersion が空の場合は null
     */
    public static synchronized String getCustomUserAgent(String sdkVersion, String appKey) {
        // TextUtils.isEmpty treats null as empty, so a failed lookup also produces null here.
        if (TextUtils.isEmpty(userAgent) || TextUtils.isEmpty(sdkVersion)) {
            return StringConstants.NULL_STRING;
        }
        return buildUserAgent(sdkVersion, appKey);
    }

    public static synchronized void initUserAgent(Context context) {
        ensureUserAgent(context);
    }

    private static void ensureUserAgent(Context context) {
        // Only the initial empty value triggers a lookup. If the lookup stored null, this check
        // sees a non-empty value and never retries.
        if (!"".equals(userAgent)) {
            return;
        }
        userAgent = getDefaultUserAgent(context);
    }
}
