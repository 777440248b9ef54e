/*
 * Fetches the OM SDK JavaScript over HTTP and caches it in SharedPreferences, together with its
 * source URL and the response's Last-Modified and Expires headers. resolveJs returns the cached
 * script while it came from the same URL and its stored expiry is still ahead. Otherwise it
 * requests the URL, conditionally when a script is cached, and updates the cache from a 200 or 304
 * reply. updateJs wraps resolveJs for one instance and keeps the result in jsContent. Expiry is
 * compared in GMT at one-second precision through the RFC 1123 helpers.
 */
package ads.omsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.log.AdLog;
import app.tracking2.CookieHeaders;
import http.HttpRequests;
import http.HttpResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class OmSdkJsLoader {

    private Context context = null;
    private SharedPreferences prefs;
    /**
     * Result of the last updateJs call; null before the first call and whenever that call found no
     * script.
     */
    private String jsContent;

    public OmSdkJsLoader(Context context) {
        this.context = context;
        this.prefs = PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history");
    }

    /**
     * Formats a date in the RFC 1123 layout used by HTTP date headers, with English names and the
     * GMT zone; any failure is logged and gives null.
     */
    private static String formatRfc1123(Date date) {
        String str = "Failed to convert RFC1123ToDate due to a Exception.";
        Throwable error;
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.format(date);
        } catch (AssertionError e) {
            error = e;
            str = "Failed to convert RFC1123ToDate due to a AssertionError.";
        } catch (Exception e2) {
            error = e2;
        }
        AdLog.logErrorWithThrowable(str, error);
        return null;
    }

    /**
     * Reverses formatRfc1123; text in another layout, or null, is logged and gives null instead of
     * throwing.
     */
    private static Date parseRfc1123(String str) {
        String message = "Failed to convert RFC1123ToDate due to a Exception.";
        Throwable error;
        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            simpleDateFormat.setCalendar(new GregorianCalendar());
            return simpleDateFormat.parse(str);
        } catch (AssertionError e) {
            error = e;
            message = "Failed to convert RFC1123ToDate due to a AssertionError.";
        } catch (ParseException e2) {
            error = e2;
            message = "Failed to convert RFC1123ToDate due to a ParseException.";
        } catch (Exception e3) {
            error = e3;
        }
        AdLog.logErrorWithThrowable(message, error);
        return null;
    }

    /**
     * The returned map must accept put, since resolveJs adds If-Modified-Since to it.
     */
    private static Map<String, String> createHeaders(String entry) {
        return new CookieHeaders(entry, "ExampleAdSdk-ANDROID", "4.18.2").getHeaders();
    }

    /**
     * This reader and the three after it each reopen the same preferences file and read one key
     * each: the expiry, the Last-Modified value, the script and the script URL.
     */
    private static String getExpires(Context context) {
        return PrefsHelper.readString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_expires");
    }

    private static String getLastModified(Context context) {
        return PrefsHelper.readString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_last_modified");
    }

    private static String getJs(Context context) {
        return PrefsHelper.readString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_js");
    }

    private static String getJsUrl(Context context) {
        return PrefsHelper.readString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_js_url");
    }

    private static Boolean isCacheValid(Context context) {
        String expires = getExpires(context);
        Boolean bool = Boolean.valueOf(false);
        // A missing expiry, or one without a GMT zone, counts as stale and forces a request.
        if (TextUtils.isEmpty(expires) || !expires.contains("GMT")) {
            return bool;
        }
        // The current time goes through format and parse so its milliseconds are dropped, giving
        // the same one-second precision as the stored header. For example, 12:00:00.750 becomes
        // 12:00:00. If either date cannot be built, the cache counts as stale.
        Date now = parseRfc1123(formatRfc1123(new Date()));
        Date expiresDate = parseRfc1123(expires);
        if (expiresDate == null || now == null) {
            return bool;
        }
        // The cache is valid only strictly before expiry; at the exact expiry second it is stale.
        return Boolean.valueOf(now.before(expiresDate));
    }

    public static synchronized String resolveJs(Context context, String url) {
        Map<String, String> createHeaders;
        String expires;
        String js = getJs(context);
        String jsUrl = getJsUrl(context);
        // A request is made when no URL is stored, the stored URL differs from this one, the
        // expiry has passed or cannot be read, or no script is cached.
        if (jsUrl == null || !jsUrl.equals(url) || !isCacheValid(context).booleanValue() || TextUtils.isEmpty(js)) {
            createHeaders = createHeaders(url);
            // From here jsUrl holds the stored Last-Modified value.
            jsUrl = getLastModified(context);
            // If-Modified-Since is sent only when a script is cached, because a 304 reply carries
            // no body and the cached script is then reused.
            if (!(TextUtils.isEmpty(jsUrl) || TextUtils.isEmpty(js))) {
                createHeaders.put("If-Modified-Since", jsUrl);
            }
            // A null response, or any status other than 200 and 304, changes nothing stored, and
            // the cached script, possibly null or empty, is returned.
            HttpResponse httpResponse = HttpRequests.request(context, 1, url, createHeaders);
            if (httpResponse != null && httpResponse.getStatusCode() == 200) {
                AdLog.logDebug("JsLibrary request response is 200.");
                js = httpResponse.getBody();
                // saveJs skips an empty body, so a 200 with no body leaves the old script stored
                // while this call returns the empty body. A missing Expires header likewise keeps
                // the old expiry.
                saveJs(context, js);
                createHeaders = httpResponse.getHeaders();
                saveLastModified(context, createHeaders.get("Last-Modified"));
                expires = createHeaders.get("Expires");
                saveExpires(context, expires);
            } else if (httpResponse != null && httpResponse.getStatusCode() == 304) {
                AdLog.logDebug("JsLibrary request response is 304.");
                // A 304 keeps the cached script and only refreshes the expiry.
                expires = (String) httpResponse.getHeaders().get("Expires");
                saveExpires(context, expires);
            }
            // The URL is stored only after a 200 or 304 response, so the next call compares against
            // this URL only when the cached script came from it.
            if (httpResponse != null && (httpResponse.getStatusCode() == 200 || httpResponse.getStatusCode() == 304)) {
                saveJsUrl(context, url);
            }
        } else {
            AdLog.logDebug("The OM SDK JS in Preference is still valid,keep using it.");
        }
        return js;
    }

    private static void saveExpires(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsHelper.writeString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_expires", value);
        }
    }

    private static void saveLastModified(Context context, String value) {
        // Unlike the other writers, this one stores an empty string too; only null is skipped.
        if (value != null) {
            PrefsHelper.writeString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_last_modified", value);
        }
    }

    private static void saveJs(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsHelper.writeString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_js", value);
        }
    }

    private static void saveJsUrl(Context context, String value) {
        if (!TextUtils.isEmpty(value)) {
            PrefsHelper.writeString(PrefsHelper.openPreferences(context, "jp.co.weltalin.android.ads.sharedlib.omsdk.response_history"), "om_sdk_js_url", value);
        }
    }

    public String getJsContent() {
        return this.jsContent;
    }

    /**
     * Stores the resolved script in jsContent even when it is null or empty, and reports whether a
     * non-empty script came back.
     */
    public boolean updateJs(String url) {
        url = resolveJs(this.context, url);
        this.jsContent = url;
        return !TextUtils.isEmpty(url);
    }
}
