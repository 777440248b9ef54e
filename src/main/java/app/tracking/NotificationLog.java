/*
 * Logs the notification page with page type notification. It sends a view listing two link modules
 * and clicks on either of them under the page id given at construction.
 */
package app.tracking;

import android.content.Context;

public class NotificationLog extends BaseAnalyticsTracker {
    public NotificationLog(Context context, String str) {
        super(context, str);
        putPageData("pagetype", "notification");
    }

    /**
     * Links are cleared after sending, so repeated calls don't pile up modules.
     */
    public void logNotificationImpressions() {
        addLinkModule("_", "0");
        addLinkModule("_", "1");
        logView();
        clearLinks();
    }

    /**
     * Disabled and enabled clicks use the same link values, 0 and 1, that the view reports.
     */
    public void logNotificationDisabled() {
        logClickWithPageId("_", "0");
    }

    public void logNotificationEnabled() {
        logClickWithPageId("_", "1");
    }
}
