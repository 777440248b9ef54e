/*
 * A HashMap of header names to single values. Its get falls back to a case-insensitive scan when
 * the exact name is missing, so headers stored under the server's spelling can be read under any
 * case; put and containsKey stay case-sensitive. getTimeoutSeconds builds on that lookup to read
 * max-age out of Cache-Control.
 */
package jp.co.weltalin.yconnect.core.http;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Request or response headers of the login SDK's HTTP client: one value a name, looked up without
 * regard to case.
 */
public class HttpHeaders extends HashMap<String, String> {

    /**
     * Matches the first max-age= anywhere in the value, so "private, max-age=60" gives 60.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");

    public HttpHeaders() {
        super();
    }

    public HttpHeaders(Map<String, String> headers) {
        super(headers);
    }

    /** Sends the given cookie string as the Cookie header. */
    public void setCookie(@Nullable String cookie) {
        if (cookie != null) {
            put("Cookie", cookie);
        }
    }

    @Nullable
    @Override
    public String get(Object key) {
        String value = super.get(key);
        // The fallback is a pass over all entries that returns the first case-insensitive match.
        // When two keys differ only in case, HashMap order decides which one wins.
        if (value == null && key instanceof String) {
            for (Map.Entry<String, String> e : entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase((String) key)) {
                    return e.getValue();
                }
            }
        }
        return value;
    }

    /** The max-age of Cache-Control in seconds, or null when the response gives none. */
    @Nullable
    public Integer getTimeoutSeconds() {
        String cacheControl = get("Cache-Control");
        if (cacheControl == null) {
            return null;
        }
        Matcher m = MAX_AGE.matcher(cacheControl);
        // A digit run too large for an int makes Integer.valueOf throw NumberFormatException.
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }
}
