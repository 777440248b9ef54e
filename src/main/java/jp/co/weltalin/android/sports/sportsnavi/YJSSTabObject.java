/*
 * Holds one tab's parsed values in public fields, with a few accessors that read fields by the
 * JSON keys they carry rather than by their names.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tab of the tab master, as TabConfigManager.parseTabObject fills it. The field names do not
 * follow the JSON keys: name = "Id", iconUrl = "TabTitle", id = "Title", position = "SspId",
 * sortOrder = "IsAddForce", badgeCount = "IsDefault", version = "IsDeletable", flags = "HasTeam",
 * pageTitle = "ParentId", pageUrl = "GrandParentId", pageKey = "GenreUniqueId",
 * pageType = "GenreLeagueId", badgeCounts = the "Menu" flags, tabs = "Native", subTabs = "Item".
 */
public class YJSSTabObject {
    /**
     * Empty-string defaults mean an unfilled object holds no null strings; isNameEmpty tests name
     * for that case.
     */
    public String name = "";
    public String iconUrl = "";
    public String id = "";
    public int position;
    public int sortOrder;
    public int badgeCount;
    /**
     * Defaults to 1 when "IsDeletable" is absent, unlike the other ints, which default to 0.
     */
    public int version = 1;
    public int flags;
    public String pageTitle = "";
    public String pageUrl = "";
    public String pageKey = "";
    public String pageType = "";
    /**
     * Holds the "Menu" flags; empty when none were parsed.
     */
    public HashMap<String, Integer> badgeCounts = new HashMap<String, Integer>();
    public ArrayList<SubTab> tabs = new ArrayList<SubTab>();
    public ArrayList<SubTab> subTabs = new ArrayList<SubTab>();

    /** The tab's title ("TabTitle"). */
    public String getTitle() {
        // Returns iconUrl because that field carries "TabTitle".
        return iconUrl;
    }

    /** A blank object (an id found in no master) has no name. */
    public boolean isNameEmpty() {
        return TextUtils.isEmpty(name);
    }

    /** True for a default tab ("IsDefault" set). */
    public boolean hasBadge() {
        // Any non-zero "IsDefault" value counts.
        return badgeCount != 0;
    }

    /** A tab without an SSP id: it is kept in place and never sent to the SSP. */
    public boolean isPrimary() {
        // position carries "SspId", so 0 means no SSP id.
        return position == 0;
    }

    /** One menu entry: name = "Type", key = "Title", label = "Kind", items = title/url pairs. */
    public static class SubTab {
        public String name = "";
        public String key = "";
        public String label = "";
        /**
         * Each map is one title/url pair.
         */
        public ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    }
}
