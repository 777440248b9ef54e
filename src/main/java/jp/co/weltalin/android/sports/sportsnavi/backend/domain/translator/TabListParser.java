/*
 * Parses navigation JSON with Gson and turns it into the app's tab list, with genre tabs first and
 * team tabs after them. Every tab is validated first, and the result is all or nothing: malformed
 * JSON, a null level in the response, an invalid tab or an empty group all give an empty list.
 * Tabs with id "today_schedule" or "special" become dedicated subclasses with no menus. Every
 * other tab gets menus built from its native entries and then its link items.
 */
package jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NavigationResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ArticlesMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ColumnMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ListMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.NewsMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ScoreMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TodayScheduleTab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.WebMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.WholeMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.special.SpecialContentMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.special.SpecialContentTab;

import app.links.DebugStrings;

public class TabListParser {

    /**
     * Only called for tabs that passed isValidTab, so getMenu() is non-null here. Native entries
     * come first and items after them, each group keeping its input order. For items, "whole"
     * takes priority over a link URL, and a link URL takes priority over a select list. An item
     * that matches none of these is dropped. For example, an item with type "whole" and a link URL
     * becomes a WholeMenu.
     */
    private static List<TabMenu> buildTabMenus(NavigationResponse.NavigationTab navigationTab) {
        List<TabMenu> menus = new ArrayList<>();

        if (navigationTab.getMenu().getNativeList() != null) {
            for (NavigationResponse.NativeMenuEntry entry : navigationTab.getMenu().getNativeList()) {
                menus.add(createNativeMenu(entry));
            }
        }

        if (navigationTab.getMenu().getItem() != null) {
            for (NavigationResponse.MenuItem2 entry : navigationTab.getMenu().getItem()) {
                TabMenu newMenu = null;
                if ("whole".equals(entry.getType())) {
                    newMenu = new WholeMenu(entry.getTitle(), entry.getType());
                } else if (!TextUtils.isEmpty(entry.getLinkUrl())) {
                    newMenu = new WebMenu(entry.getTitle(), entry.getType(), DebugStrings.getTestUrl(entry.getLinkUrl()));
                } else if (entry.getSelect() != null) {
                    newMenu = new ListMenu(entry.getTitle(), entry.getType(), entry.getSelect());
                }
                if (newMenu != null) {
                    menus.add(newMenu);
                }
            }
        }
        return menus;
    }

    /**
     * Kind is matched by exact string. Any other kind falls back to NewsMenu, so an unrecognised
     * value still produces a menu.
     */
    private static TabMenu createNativeMenu(NavigationResponse.NativeMenuEntry entry) {
        if ("pickup".equals(entry.getKind())) {
            return new PickupMenu(entry.getTitle(), entry.getType());
        }
        if ("score".equals(entry.getKind())) {
            return new ScoreMenu(entry.getTitle(), entry.getType());
        }
        if ("column".equals(entry.getKind())) {
            return new ColumnMenu(entry.getTitle(), entry.getType());
        }
        if ("article".equals(entry.getKind())) {
            return new ArticlesMenu(entry.getTitle(), entry.getType());
        }
        if ("special".equals(entry.getKind())) {
            return new SpecialContentMenu(entry.getTitle(), entry.getType());
        }
        return new NewsMenu(entry.getTitle(), entry.getType());
    }

    /**
     * fromJson yields null for malformed JSON, and mergeTabs turns that null into an empty list,
     * so callers never receive null.
     */
    public static List<Tab> parseTabs(String s) {
        return mergeTabs(fromJson(s));
    }

    /**
     * Returns an empty list as soon as one tab fails validation, discarding tabs already built. An
     * empty input list also gives an empty list, which mergeTabs treats as failure.
     */
    private static List<Tab> buildTabs(List<NavigationResponse.NavigationTab> result) {
        List<Tab> list = new ArrayList<>();

        for (NavigationResponse.NavigationTab tab : result) {
            if (!isValidTab(tab)) {
                if (tab != null && tab.getId() != null) {
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append("parse error ").append(tab.getId());
                }

                // 不正なタブが一つでもあれば全体を空にする
                return new ArrayList<>();
            }

            Tab t;
            // These two ids are checked before the generic branch. isValidTab skips the menu check
            // for them, so their menu may be absent and is never read.
            if ("today_schedule".equals(tab.getId())) {
                t = new TodayScheduleTab(tab.getId(), tab.getTitle(), tab.getTabTitle(), DebugStrings.getBoolean(tab.getHasTeam()), DebugStrings.getBoolean(tab.isDefault()), DebugStrings.getStringChecked(tab.getSspId()), tab.getParentId(), tab.getGrandParentId());
            } else if ("special".equals(tab.getId())) {
                t = new SpecialContentTab(tab.getId(), tab.getTitle(), tab.getTabTitle(), DebugStrings.getBoolean(tab.getHasTeam()), DebugStrings.getBoolean(tab.isDefault()), DebugStrings.getStringChecked(tab.getSspId()), tab.getParentId(), tab.getGrandParentId());
            } else {
                List<TabMenu> menus = buildTabMenus(tab);
                t = new Tab(tab.getId(), tab.getTitle(), tab.getTabTitle(), DebugStrings.getBoolean(tab.getHasTeam()), DebugStrings.getBoolean(tab.isDefault()), DebugStrings.getStringChecked(tab.getSspId()), tab.getParentId(), tab.getGrandParentId(), menus);
            }
            list.add(t);
        }

        return list;
    }

    /**
     * Each level from the response down to the genre and team lists must be non-null. Both groups
     * must also yield at least one tab. For example, three valid genre tabs with an empty team
     * list give an empty result.
     */
    public static List<Tab> mergeTabs(NavigationResponse navigation) {
        if (navigation == null) {
            return new ArrayList<>();
        }
        if (navigation.getResultSet() == null) {
            return new ArrayList<>();
        }
        if (navigation.getResultSet().getResult() == null) {
            return new ArrayList<>();
        }
        if (navigation.getResultSet().getResult().getGenreList() == null) {
            return new ArrayList<>();
        }
        if (navigation.getResultSet().getResult().getGenreList().getGenre() == null) {
            return new ArrayList<>();
        }
        if (navigation.getResultSet().getResult().getTeamList() == null) {
            return new ArrayList<>();
        }
        if (navigation.getResultSet().getResult().getTeamList().getTeam() == null) {
            return new ArrayList<>();
        }
        List<Tab> defaultTabs = buildTabs(navigation.getResultSet().getResult().getGenreList().getGenre());
        if (defaultTabs.isEmpty()) {
            return new ArrayList<>();
        }

        List<Tab> favoriteTabs = buildTabs(navigation.getResultSet().getResult().getTeamList().getTeam());
        if (favoriteTabs.isEmpty()) {
            return new ArrayList<>();
        }
        // buildTabs returns a new ArrayList on every call, so appending to defaultTabs changes no
        // shared list.
        defaultTabs.addAll(favoriteTabs);
        return defaultTabs;
    }

    /**
     * All four strings must be non-empty. The menu is checked only for ids other than "special"
     * and "today_schedule", which mirrors the branches in buildTabs.
     */
    private static boolean isValidTab(NavigationResponse.NavigationTab tab) {
        if (TextUtils.isEmpty(tab.getId()) || TextUtils.isEmpty(tab.getTitle()) || TextUtils.isEmpty(tab.getTabTitle()) || TextUtils.isEmpty(tab.getSspId())) {
            return false;
        }
        if (!"special".equals(tab.getId()) && !"today_schedule".equals(tab.getId()) && !isValidMenu(tab.getMenu())) {
            return false;
        }
        return true;
    }

    /**
     * A null list passes here because isValidMenu has already required at least one of the two
     * menu lists to be non-empty. Each item needs a title and a type.
     */
    private static boolean isValidMenuItems(List<NavigationResponse.MenuItem2> items) {
        if (items == null) {
            return true;
        }
        for (NavigationResponse.MenuItem2 item : items) {
            if (TextUtils.isEmpty(item.getTitle()) || TextUtils.isEmpty(item.getType())) {
                return false;
            }
            // An item without a link URL needs a valid select list, since buildTabMenus would
            // otherwise make a ListMenu from it. The check applies to "whole" items as well.
            if (TextUtils.isEmpty(item.getLinkUrl()) && !isValidSelect(item.getSelect())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires at least one non-empty list. For example, an empty native list with a null item
     * list is rejected.
     */
    private static boolean isValidMenu(NavigationResponse.MenuSection menu) {
        if (menu == null) {
            return false;
        }
        if ((menu.getNativeList() == null || menu.getNativeList().isEmpty()) && (menu.getItem() == null || menu.getItem().isEmpty())) {
            return false;
        }
        if (!isValidNativeMenus(menu.getNativeList())) {
            return false;
        }
        if (!isValidMenuItems(menu.getItem())) {
            return false;
        }
        return true;
    }

    /**
     * Each native entry needs a title, a type and a kind, because createNativeMenu chooses the
     * menu class by kind.
     */
    private static boolean isValidNativeMenus(List<NavigationResponse.NativeMenuEntry> menuNative) {
        if (menuNative == null) {
            return true;
        }
        for (NavigationResponse.NativeMenuEntry nativeMenu : menuNative) {
            if (TextUtils.isEmpty(nativeMenu.getTitle()) || TextUtils.isEmpty(nativeMenu.getType()) || TextUtils.isEmpty(nativeMenu.getKind())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty select list is invalid, and each entry needs both a title and a link URL.
     */
    private static boolean isValidSelect(List<NavigationResponse.SelectItem> list) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (NavigationResponse.SelectItem item : list) {
            if (TextUtils.isEmpty(item.getTitle())) {
                return false;
            }
            if (TextUtils.isEmpty(item.getLinkUrl())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only JsonSyntaxException is turned into null; any other exception reaches the caller. A null string also
     * gives null from Gson.
     */
    private static NavigationResponse fromJson(String s) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(s, NavigationResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
