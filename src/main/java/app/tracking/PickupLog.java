/*
 * Logs pickup pages with page type pickup and the given content type. Clicks are sent at once with
 * the caller's page, and a view carries one link. The nested link classes are immutable string
 * triples with getters.
 */
package app.tracking;

import android.content.Context;

public class PickupLog extends BaseAnalyticsTracker {
    public PickupLog(Context context, String str) {
        // The one-argument constructor leaves the page id empty, so each call here supplies its
        // own page.
        super(context);
        setContentType(str);
    }

    private void setContentType(String str) {
        putPageData("pagetype", "pickup");
        putPageData("conttype", str);
    }

    /**
     * Sent at once, without touching the link list.
     */
    public void logClick(String str, String str2, String str3) {
        logClickSimple(str, str2, str3);
    }

    /**
     * Sends a view, not a click: one link module for page str, then all page data, then the links
     * are cleared.
     */
    public void logClickAndSend(String str, String str2, String str3) {
        addLinkModuleWithPage(str, str2, str3);
        logView();
        clearLinks();
    }

    /**
     * PickupLinkB and PickupLinkA have identical fields and getters.
     */
    public static class PickupLinkB {
        private final String key;
        private final String value;
        private final String extra;

        public PickupLinkB(String str, String str2, String str3) {
            this.key = str;
            this.value = str2;
            this.extra = str3;
        }

        public String getValue() {
            return this.value;
        }

        public String getKey() {
            return this.key;
        }

        public String getExtra() {
            return this.extra;
        }
    }

    public static class PickupLinkA {
        private final String key;
        private final String value;
        private final String extra;

        public PickupLinkA(String str, String str2, String str3) {
            this.key = str;
            this.value = str2;
            this.extra = str3;
        }

        public String getValue() {
            return this.value;
        }

        public String getKey() {
            return this.key;
        }

        public String getExtra() {
            return this.extra;
        }
    }
}
