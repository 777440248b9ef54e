/*
 * Static entry points that default the missing values in steps: request passes a null body to
 * requestWithExtra, which passes a null listener to requestWithAll. requestWithAll returns null
 * when the INTERNET permission is missing; otherwise it runs an HttpUrlConnectionRequest
 * synchronously on the calling thread. The method codes are 1 for GET and 2 for POST.
 */
package http;

import android.content.Context;

import java.util.Map;

import ads.log.AdLog;
import ads.log.PermissionUtils;

import listener.HttpListener;

public final class HttpRequests {

    public static HttpResponse request(Context context, int method, String urlString, Map<String, String> headers) {
        return requestWithExtra(context, method, urlString, headers, null);
    }

    public static HttpResponse requestWithExtra(Context context, int method, String urlString, Map<String, String> headers, String body) {
        return requestWithAll(context, method, urlString, headers, body, null);
    }

    public static HttpResponse requestWithAll(Context context, int method, String urlString, Map<String, String> headers, String body, HttpListener listener) {
        if (!PermissionUtils.hasInternetPermission(context)) {
            AdLog.logWarning("Failed to request.");
            AdLog.logWarning("Missing permission: INTERNET");
            return null;
        }

        HttpRequest connection = new HttpUrlConnectionRequest(method, urlString, headers, body);
        HttpRequestExecutor executor = new HttpRequestExecutor(connection, listener);

        return executor.execute();
    }
}
