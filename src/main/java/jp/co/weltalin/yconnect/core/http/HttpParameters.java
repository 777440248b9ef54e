/*
 * An insertion-ordered map whose toQueryString encodes each pair with Uri.Builder and skips null
 * values. The order of put calls is therefore the order on the wire.
 */
package jp.co.weltalin.yconnect.core.http;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query or form parameters of the login SDK's HTTP client, kept in the order they were put.
 */
public class HttpParameters extends LinkedHashMap<String, String> {

    /** The parameters as an application/x-www-form-urlencoded string (also used as a query). */
    public String toQueryString() {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> e : entrySet()) {
            if (e.getValue() != null) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        // When no value is non-null, getEncodedQuery returns null and the result is an empty
        // string.
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
