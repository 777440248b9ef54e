/*
 * Sends a page view as a single "pv" pair through CustomLogManager, and lets the caller read the
 * stored EI cookie.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

/**
 * A page-view request for pages outside the app's own screens (path and query of the page).
 */
public class CustomLogPvRequest {

    private final Context context;

    public CustomLogPvRequest(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean pvRequest(String path, String query) {
        CustomLogManager manager = CustomLogManager.getInstance();
        if (!manager.isStarted()) {
            return false;
        }
        // Joins path and query: "/news" and "id=3" give "/news?id=3". A null or empty query drops
        // the "?", and a null path counts as empty.
        String page = (path == null ? "" : path) + (query == null || query.isEmpty() ? "" : "?" + query);
        return manager.sendPair("pv", page);
    }

    public String getEICookie() {
        return new CustomLogEICookieManager(context).getEICookie();
    }
}
