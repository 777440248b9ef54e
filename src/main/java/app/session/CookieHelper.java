/*
 * Manages WebView cookies for one fixed host through the shared CookieManager: reading them,
 * detecting a login flag, adding and expiring named cookies, and toggling third-party cookies.
 * Single-cookie reads and writes first call ensureSyncManager so a CookieSyncManager exists, and
 * the bulk add and clear operations end with flushCookies to persist the changes.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.List;

public final class CookieHelper {
    private static final String YAHOO_JP = "https://weltalin.co.jp";

    /**
     * change a list of cookie to string
     */
    public static String join(@NonNull List<String> cookies) {
        if (cookies.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        for (String cookie : cookies) {
            sb.append(cookie).append("; ");
        }

        // Each cookie is followed by "; " and only the final space is cut, so ["a=1", "b=2"] gives
        // "a=1; b=2;", while an empty list returns "" earlier.
        String result = sb.substring(0, sb.length() - 1);

        return result;
    }
    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null skips the completion callback; flushCookies then persists the removal.
        cookieManager.removeAllCookies(null);
        flushCookies();
    }

    @Nullable
    private static String getCookieValue(Context context, @NonNull CookieManager cookieManager, String url) {
        //requires CookieSyncManager
        ensureSyncManager(context);

        return cookieManager.getCookie(url);
    }

    // Splits a cookie header into name/value pairs; entries without '=' stay {null, null}
    private static String[][] parseCookies(String data) {
        // Splits on runs of semicolons and spaces, so "a=1; b=2" yields "a=1" and "b=2"; split
        // with limit 2 leaves any later '=' inside the value.
        String[] bundles = data.split("[; ]+");
        String[][] cookies = new String[bundles.length][2];
        int index = 0;
        for (String bundle : bundles) {
            if (bundle.contains("=")) {
                String[] cookie = bundle.split("=", 2);
                cookies[index] = cookie;
            }
            index++;
        }

        return cookies;
    }

    @Nullable
    public static CookieSyncManager ensureSyncManager(Context context) {
        // getInstance throws IllegalStateException until createInstance has run, so the first call
        // with a context creates the singleton; without a context that case returns null.
        try {
            return CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            if (context != null) {
                return CookieSyncManager.createInstance(context);
            } else {
                return null;
            }
        }
    }

    @Nullable
    public static String getYahooCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        return getCookieValue(context, cookieManager, YAHOO_JP);
    }

    public static boolean hasLoginFlag(Context context) {
        String data = getYahooCookie(context);
        // Returns true only when some cookie named _n has a non-blank value; a missing or blank
        // cookie string, or "_n=" with an empty value, gives false.
        if (isBlank(data)) {
            return false;
        }
        String[][] bundles = parseCookies(data);
        for (String[] item : bundles) {
            if (!isBlank(item[0]) && !isBlank(item[1])) {
                if (item[0].trim().equals("_n")) return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String text) {
        // Treats null, empty and whitespace-only text alike.
        return TextUtils.isEmpty(text) || text.trim().length() == 0;
    }
    // ---------------------------------
    // 削除
    // ---------------------------------
    public static void clearYahooCookies(@NonNull Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Expires five fixed cookie names one by one, then flushes once at the end.
        expireCookie(context, cookieManager, "Y");
        expireCookie(context, cookieManager, "T");
        expireCookie(context, cookieManager, "SSL");
        expireCookie(context, cookieManager, "YLF");
        expireCookie(context, cookieManager, "_n");
        flushCookies();
    }

    // ---------------------------------
    // Cookie設定
    // ---------------------------------
    public static void setThirdPartyCookies(WebView webView, boolean allow) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are always accepted; allow only switches third-party cookies for this WebView.
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, allow);
    }

    /**
     * otherwise = 3 is VisibleForTesting.PACKAGE_PRIVATE, matching the declared access.
     */
    @VisibleForTesting(otherwise = 3)
    static void setCookie(Context context, @NonNull CookieManager cookieManager, String url, String value) {
        ensureSyncManager(context);
        cookieManager.setCookie(url, value);
    }

    private static void expireCookie(Context context, CookieManager cookieManager, String name) {
        // An empty value with an expiry date in 1970 makes the cookie store drop the cookie; it
        // carries the same domain attribute that addCookies applies, so it targets those cookies.
        String value = name + "=;domain=.weltalin.co.jp;expires=1 Jan 1970 00:00:00 GMT;";
        setCookie(context, cookieManager, YAHOO_JP, value);
    }
    // ---------------------------------
    // Cookie追加
    // ---------------------------------
    public static void addCookies(Context context, List<String> cookies) {
        // A null or empty list returns before touching CookieManager or flushing.
        if  (cookies == null || cookies.size() == 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            // The domain attribute is appended only when absent, so it is never duplicated, and
            // each cookie is stored under the fixed host.
            String value = cookie.contains("domain=.weltalin.co.jp") ? cookie : cookie + ";domain=.weltalin.co.jp";
            setCookie(context, cookieManager, YAHOO_JP, value);
        }
        flushCookies();
    }
    public static void flushCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.flush();
    }
}
