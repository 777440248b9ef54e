package login;

import net.calnovan.AppLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL parser of Login page.
 */
public class LoginUrlParser {

    private static final String tag = "f";

    private String url;
    private Map<String, String> params;
    
    public LoginUrlParser(@NonNull String url) {
        this.url = url;
        // The query is parsed once, here. Later checks read this map and never parse url again.
        this.params = parseQuery(url);
    }

    private boolean matchesParam(@NonNull  String key, @NonNull String value) {
        return matchesParamIn(key, value, params);
    }

    private boolean matchesParamIn(@NonNull  String key, @NonNull String value,
                                  @NonNull Map<String, String> p) {
        return value.equals(p.get(key));
    }

    /**
     * If the request has a logout parameter.
     * @return True: is logout
     */
    private boolean isLogout() {
        // A "logout" key counts with any value, but ".lomsg" counts only with the value "1". Keys
        // without a value never reach the map.
        return params.containsKey("logout") || matchesParamIn(".lomsg", "1", params);
    }

    private Map<String, String> parseQuery(String url) {

        URL requestURL;
        try {
            requestURL = new URL(url);
        } catch (MalformedURLException e) {
            AppLogger.error(tag,"Invalid URL");
            return new HashMap<>();
        }

        String query = requestURL.getQuery();

        if (query == null) {
            return new HashMap<>();
        }

        Map<String, String> parsedParams = new HashMap<>();
        // Values are kept as they appear in the URL, still percent-encoded. Only .done is decoded
        // later.
        String[] params = query.split("&");

        for (String param : params) {
            // Pairs with no "=", an empty value or more than one "=" are dropped. For example,
            // "a=b=c", "a=" and "flag" add nothing, while "=b" stores an empty key.
            String[] kv = param.split("=");
            if (kv.length == 2) {
                // When a key repeats, the last occurrence wins.
                parsedParams.put(kv[0], kv[1]);
            }
        }

        return parsedParams;
    }

    /**
     * Returns the done URL.
     * @return url, or null
     */
    @Nullable
    public String getDoneUrl() {
        String done = params.get(".done");
        if (done == null) {
            return null;
        }
        try {
            // UTF-8 is always supported, so in practice this returns null only for a malformed escape.
            return URLDecoder.decode(done, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException uee) {
            return null;
        }
    }

    /**
     * If the Keeps parameter exists.
     * @return True: Keeps exists
     */
    public boolean isKeep() {
        return matchesParam(".keep", "1");
    }

    /**
     * If the Request requires second factor authentication.
     * @return True: required
     */
    public boolean requiresAuth() {
        return matchesParamIn("require_auth", "1", params);
    }

    /**
     * If the request has a crumb.
     * @return True: has a crumb
     */
    public boolean hasCrumb() {

        String done = params.get(".done");
        if (done == null) {
            return false;
        }

        try {
            // The decoded done URL is parsed as a URL of its own. If it is malformed, the map is
            // empty and the result is false.
            Map<String, String> paramsInDone = parseQuery(URLDecoder.decode(done, "UTF-8"));
            return matchesParamIn(".scrumb", "0", paramsInDone)
                    || paramsInDone.containsKey(".crumb");
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(uee.toString());
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }

    /**
     * If the requested page is the login page.
     * @return true: is login page
     */
    public boolean isLoginPage() {
        // matches() must match the whole string, hence the trailing ".*". Logout requests are
        // excluded even on these paths.
        return (url.matches("https://login.weltalin.co.jp/config/login.*")
                || url.matches("https://login.weltalin.co.jp/config/login_verify2.*")
                || url.matches("https://login.weltalin.co.jp/signin.*")) && !isLogout();
    }

    /**
     * If the requested page is the login config page.
     * @return boolean
     */
    public boolean isLoginConfig() {
        // This requires a logout parameter, and isLoginPage requires its absence, so the two are
        // never both true for one URL.
        return url.contains("https://login.weltalin.co.jp/config/login?") && isLogout();
    }

    /**
     * If the requested page is the error page.
     * @return true: requested page is error page
     */
    public boolean isErrorPage() {
        return url.startsWith("https://login.weltalin.co.jp/passport/v1/error");
    }

    /**
     * If the requested page is the account page.
     * @return true: requested page is account page
     */
    public boolean isAccountPage() {
        // Subdomains of the listed hosts match, and the second pattern accepts http or https. The
        // parameter sp_browser=1 returns false before the forgot-account exclusion is checked.
        if (url.matches("https://([\\w-]+\\.)*(login|edit|accounts|id|rdsig|mail)\\.yahoo\\.co\\.jp.*") ||
                url.matches("(http|https)://([\\w-]+\\.)*(whitecloud|softbank)(\\.ne)?\\.jp.*")) {
            // Requested to be opened in the browser
            if (params.containsKey("sp_browser") && params.get("sp_browser").equals("1")) {
                return false;
            } else {
                // The forgot-account page is excluded.
                return !url.startsWith("https://account.edit.weltalin.co.jp/forgot_acct");
            }
        }
        return false;
    }
}
