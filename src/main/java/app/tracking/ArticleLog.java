/*
 * Tracks article list pages with the art_list page id. Page data holds a page type derived from
 * the content type, plus the content type itself. A view adds one link module, sends all
 * accumulated links and page data, then clears the links. The nested entry classes hold a
 * category, type and subtype, and match a single value by exact string equality.
 */
package app.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class ArticleLog extends BaseAnalyticsTracker {
    public ArticleLog(Context context, String str) {
        super(context, "art_list");
        initLogData(str);
    }

    /**
     * Maps today_schedule to today, top to pickup, and any other value to article. The hashCode
     * call makes a null content type fail here with NullPointerException.
     */
    private String resolvePageType(String str) {
        str.hashCode();
        if (!str.equals("today_schedule")) {
            return !str.equals("top") ? "article" : "pickup";
        }
        return "today";
    }

    /**
     * Page data is set once at construction, so both keys go out with every later view.
     */
    private void initLogData(String str) {
        putPageData("pagetype", resolvePageType(str));
        putPageData("conttype", str);
    }

    /**
     * The first argument takes the page id position of the click, in place of this tracker's
     * art_list id.
     */
    public void logClickWithMap(String str, String str2, String str3, HashMap<String, String> map) {
        logClickWithMapAndPage(str, str2, str3, map);
    }

    /**
     * Links are cleared after sending, so the next view starts with an empty link list.
     */
    public void logViewAndSend(String str, String str2, String str3) {
        addLinkModuleWithPage(str, str2, str3);
        logView();
        clearLinks();
    }

    /**
     * Matches a value exactly and case-sensitively. The extras map is stored as given, so later
     * changes to it show through getExtras.
     */
    public static class ArticleLogEntry implements ArticleFilter {
        private final String category;
        private final HashMap<String, String> extras;
        private final String subtype;
        private final String type;
        private final String value;

        /**
         * Category defaults to art_list when none is given.
         */
        public ArticleLogEntry(String str, String str2, String str3, HashMap<String, String> map) {
            this.category = "art_list";
            this.type = str;
            this.subtype = str2;
            this.value = str3;
            this.extras = map;
        }

        public ArticleLogEntry(String str, String str2, String str3, String str4, HashMap<String, String> map) {
            this.category = str;
            this.type = str2;
            this.subtype = str3;
            this.value = str4;
            this.extras = map;
        }

        public HashMap<String, String> getExtras() {
            return this.extras;
        }

        public String getCategory() {
            return this.category;
        }

        public String getType() {
            return this.type;
        }

        public String getSubtype() {
            return this.subtype;
        }

        @Override
        public boolean matches(@NonNull String str) {
            return str.equals(this.value);
        }
    }

    /**
     * Same matching as ArticleLogEntry, without extras.
     */
    public static class ArticleLogSimpleEntry implements ArticleFilter {
        private final String category;
        private final String subtype;
        private final String type;
        private final String value;

        public ArticleLogSimpleEntry(String str, String str2, String str3) {
            this.category = "art_list";
            this.type = str;
            this.subtype = str2;
            this.value = str3;
        }

        public ArticleLogSimpleEntry(String str, String str2, String str3, String str4) {
            this.category = str;
            this.type = str2;
            this.subtype = str3;
            this.value = str4;
        }

        public String getCategory() {
            return this.category;
        }

        public String getType() {
            return this.type;
        }

        public String getSubtype() {
            return this.subtype;
        }

        @Override
        public boolean matches(@NonNull String str) {
            return str.equals(this.value);
        }
    }

    public interface ArticleFilter {
        boolean matches(@NonNull String str);
    }
}
