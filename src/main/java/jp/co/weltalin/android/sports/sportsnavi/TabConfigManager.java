/*
 * Keeps the user's selected tab list, and the master data it is checked against, in the
 * "tabConfig" preferences group, with static caches shared by the singleton. Selected tabs are
 * stored as a JSON array of ids under "tabJsonString". getTabs turns each id into a YJSSTabObject
 * through findTab, which searches the genre and team lists parsed from "tabMasterJsonString". A
 * simple transaction (beginTransaction, then saveTabs or removeTab, then commitPending or
 * clearBackup) buffers edits in pendingTabs while keeping the previous list in backupTabs. A write
 * happens only when the comma-joined id list differs from the snapshot, and then the tab cache is
 * cleared. The class also keeps a sync status, "new tab" markers, per-tab submenu choices and
 * tutorial flags.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import prefs.PrefsHelper;
import app.push.TabRepository;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TodayScheduleTab;
import jp.co.weltalin.yconnect.YJLoginManager;

public class TabConfigManager extends SharedPrefsHelper {
    /**
     * Shared by every parse and write; reset() replaces it, and several methods recreate it if it
     * is null.
     */
    private static ObjectMapper mapper = new ObjectMapper();
    private static TabConfigManager sInstance = null;
    /**
     * Committed tab list, valid only while the stored JSON is unchanged; saveIfChanged sets it to
     * null after a write so the next getTabs reparses.
     */
    private static ArrayList<YJSSTabObject> cachedTabs = null;
    private static ArrayList<YJSSTabObject> cachedMasterTabs = null;
    private static ArrayList<YJSSTabObject> cachedTeamTabs = null;
    private static ArrayList<YJSSTabObject> cachedExtraTabs = null;

    /**
     * Used when the stored tab list is an empty string, so a first launch starts with the single
     * "top" tab.
     */
    private final String defaultTabJson = "[ \"top\" ]";

    /**
     * While true, getTabs and saveTabs work on pendingTabs, and backupTabs holds the list as it
     * was at beginTransaction.
     */
    private static boolean inTransaction = false;
    private static ArrayList<YJSSTabObject> backupTabs = null;
    private static ArrayList<YJSSTabObject> pendingTabs = null;

    /**
     * The context is passed to SharedPrefsHelper on every call, not only when the instance is
     * first created, so the most recent caller's context is the one used.
     */
    public static synchronized TabConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TabConfigManager();
        }
        SharedPrefsHelper.setAppContext(context);
        return sInstance;
    }

    /**
     * プリファレンスから取得
     */
    private synchronized String readTabConfig(String key) {
        // Without a context, it returns an empty string rather than the default, so callers parse
        // "" and end up with an empty result.
        if (isContextSet() == false) {
            return "";
        }
        String json = super.getStringPref("tabConfig", key);
        if ("".equals(json)) {
            json = defaultTabJson;
        }

        return json;
    }

    /**
     * プリファレンスに保存
     */
    private synchronized void saveTabPref(String key, String json) {
        if (isContextSet() == false) {
            return;
        }

        PrefsHelper.putString(getAppContext(), "tabConfig", key, json).apply();
    }

    /**
     * ジャンルリストの有無
     */
    private boolean hasGenreList(JsonNode json) {
        // Requires all of ResultSet, Result, GenreList and a non-empty Genre; a null node from a
        // failed parse gives false.
        if (json != null && json.has("ResultSet") && json.get("ResultSet").has("Result")
            && json.get("ResultSet").get("Result").has("GenreList")
            && json.get("ResultSet").get("Result").get("GenreList").has("Genre")
            && json.get("ResultSet").get("Result").get("GenreList").get("Genre").size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * チームリストの有無
     */
    private boolean hasTeamList(JsonNode json) {
        if (json != null && json.has("ResultSet") && json.get("ResultSet").has("Result")
            && json.get("ResultSet").get("Result").has("TeamList")
            && json.get("ResultSet").get("Result").get("TeamList").has("Team")
            && json.get("ResultSet").get("Result").get("TeamList").get("Team").size() > 0) {
            return true;
        }
        return false;
    }

    // Jリーグかどうか(種別)
    public static boolean isJLeagueTab(Tab tab) {
        return "jleague".equals(tab.getType());
    }

    // NPBのチームIDかどうか
    public static boolean isNpbTeamId(String teamId) {
        // matches() tests the whole string, so this accepts only ids that start with "npb_team_",
        // for example "npb_team_1".
        return !TextUtils.isEmpty(teamId) && teamId.matches("npb_team_.*");
    }

    // NPBかどうか(グループ)
    public static boolean isNpbTab(Tab tab) {
        return "npb".equals(tab.getGroup());
    }

    // チーム判定
    public static boolean isTeamTabId(String tabType) {
        // Accepts any id containing "_team_" anywhere, for example "npb_team_1" or "x_team_y", but
        // not "team_1".
        return tabType != null && tabType.matches(".*_team_.*");
    }

    // WSかどうか(種別)
    public static boolean isWsTab(Tab tab) {
        return "ws".equals(tab.getType());
    }

    /**
     * Turns each entry of a menu array into a SubTab, mapping Type to name, Title to key and Kind
     * to label.
     */
    private ArrayList<YJSSTabObject.SubTab> parseMenuItems(JsonNode json) {
        ArrayList<YJSSTabObject.SubTab> menuItems = new ArrayList<YJSSTabObject.SubTab>();
        YJSSTabObject.SubTab st;
        HashMap<String, String> selectItem;
        Iterator<JsonNode> menuIter = json.iterator();
        JsonNode menu;
        JsonNode item;

        while (menuIter.hasNext()) {
            menu = menuIter.next();
            st = new YJSSTabObject.SubTab();

            st.name = JsonUtils.getString(menu, "Type", "");
            st.key = JsonUtils.getString(menu, "Title", "");
            st.label = JsonUtils.getString(menu, "Kind", "");

            // Type が pickup のものは Kind も pickup の場合のみ追加
            if (!st.name.equals("pickup")
                || st.label.equals("pickup")) {

                // A Select array becomes one title/url map per element; without it, the entry's
                // own Title and LinkUrl become a single item.
                if (menu.has("Select") == true) {
                    item = menu.get("Select");
                    Iterator<JsonNode> selectIter = item.iterator();
                    JsonNode selectNode;

                    while (selectIter.hasNext()) {
                        selectNode = selectIter.next();
                        selectItem = new HashMap<String, String>();
                        selectItem.put("title", JsonUtils.getString(selectNode, "Title", ""));
                        selectItem.put("url", JsonUtils.getString(selectNode, "LinkUrl", ""));
                        st.items.add(selectItem);
                    }
                } else {
                    selectItem = new HashMap<String, String>();
                    selectItem.put("title", JsonUtils.getString(menu, "Title", ""));
                    selectItem.put("url", JsonUtils.getString(menu, "LinkUrl", ""));
                    st.items.add(selectItem);
                }

                menuItems.add(st);
            }

        }

        return menuItems;
    }

    /**
     * Copies fields by fixed JSON keys; the Id, TabTitle and Title keys must be present, because
     * get() returns null for a missing key and asText would then be called on null.
     */
    private YJSSTabObject parseTabObject(JsonNode json) {
        YJSSTabObject tab = new YJSSTabObject();

        tab.name = json.get("Id").asText("");
        tab.iconUrl = json.get("TabTitle").asText();
        tab.id = json.get("Title").asText("");

        tab.position = 0;
        if (json.has("SspId") == true) {
            tab.position = json.get("SspId").asInt(0);
        }
        tab.sortOrder = 0;
        if (json.has("IsAddForce") == true) {
            tab.sortOrder = json.get("IsAddForce").asInt(0);
        }
        tab.badgeCount = 0;
        if (json.has("IsDefault") == true) {
            tab.badgeCount = json.get("IsDefault").asInt(0);
        }
        // Defaults to 1 when IsDeletable is missing, unlike the other integer fields, which
        // default to 0.
        tab.version = 1;
        if (json.has("IsDeletable") == true) {
            tab.version = json.get("IsDeletable").asInt(1);
        }
        tab.flags = 0;
        if (json.has("HasTeam") == true) {
            tab.flags = json.get("HasTeam").asInt(0);
        }
        tab.pageTitle = "";
        if (json.has("ParentId") == true) {
            tab.pageTitle = json.get("ParentId").asText("");
        }
        tab.pageUrl = "";
        if (json.has("GrandParentId") == true) {
            tab.pageUrl = json.get("GrandParentId").asText("");
        }
        tab.pageKey = "";
        if (json.has("GenreUniqueId") == true) {
            tab.pageKey = json.get("GenreUniqueId").asText("");
        }
        tab.pageType = "";
        if (json.has("GenreLeagueId") == true) {
            tab.pageType = json.get("GenreLeagueId").asText("");
        }
        tab.badgeCounts = new HashMap<String, Integer>();

        // Badge counts and submenus are filled only when a Menu node exists; otherwise badgeCounts
        // stays an empty map and tabs and subTabs keep their initial values.
        if (json.has("Menu") == true) {
            JsonNode item = json.get("Menu");

            tab.badgeCounts.put("score", JsonUtils.getInt(item, "IsScore", 0));
            tab.badgeCounts.put("news", JsonUtils.getInt(item, "IsNews", 0));
            tab.badgeCounts.put("column", JsonUtils.getInt(item, "IsColumn", 0));
            tab.badgeCounts.put("video", JsonUtils.getInt(item, "IsVideo", 0));

            // メインサブメニュー
            JsonNode nativeMenu = JsonUtils.getNode(item, new String[]{"Native"});
            if (nativeMenu != null) {
                tab.tabs = parseMenuItems(nativeMenu);
            }

            // サブサブメニュー
            JsonNode itemMenu = JsonUtils.getNode(item, new String[]{"Item"});
            if (itemMenu != null) {
                tab.subTabs = parseMenuItems(itemMenu);
            }
        }

        return tab;
    }

    /**
     * マスタ読み込み
     *
     * @return マスタデータ
     */
    private ArrayList<YJSSTabObject> parseGenreTabs(String masterJson) {
        JsonNode jsonNode = null;
        try {
            // A parse failure leaves jsonNode null, and hasGenreList then turns that into an empty
            // list instead of an exception.
            jsonNode = mapper.readTree(masterJson);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if       (hasGenreList(jsonNode) == false) {
            return new ArrayList<YJSSTabObject>();
        }

        JsonNode resultSet = jsonNode.get("ResultSet").get("Result").get("GenreList").get("Genre");
        Iterator<JsonNode> it = resultSet.iterator();
        JsonNode item = null;
        ArrayList<YJSSTabObject> genre = new ArrayList<YJSSTabObject>();

        while (it.hasNext()) {
            item = it.next();
            genre.add(parseTabObject(item));
        }

        return genre;
    }

    private ArrayList<YJSSTabObject> parseTeamTabs(String json) {
        JsonNode jsonNode = null;
        try {
            jsonNode = mapper.readTree(json);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (hasTeamList(jsonNode) == false) {
            return new ArrayList<YJSSTabObject>();
        }

        JsonNode resultSet = jsonNode.get("ResultSet").get("Result").get("TeamList").get("Team");
        Iterator<JsonNode> it = resultSet.iterator();

        JsonNode item = null;
        ArrayList<YJSSTabObject> team = new ArrayList<YJSSTabObject>();
        while (it.hasNext()) {
            item = it.next();
            team.add(parseTabObject(item));
        }

        return team;
    }

    /**
     * マスタ読み込み
     *
     * @return マスタデータ
     */
    public ArrayList<YJSSTabObject> getMasterTabs() {

        // Only a non-empty result is cached, so while the master data is missing or empty, each
        // call reads and parses the preferences again.
        if (cachedMasterTabs != null) {
            return cachedMasterTabs;
        }

        String masterJson = readTabConfig("tabMasterJsonString");
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        ArrayList<YJSSTabObject> masters = parseGenreTabs(masterJson);

        if (masters != null && masters.size() > 0) {
            cachedMasterTabs = masters;
        }
        return masters;
    }

    /**
     * マスタ読み込み
     *
     * @return マスタデータ
     */
    public ArrayList<YJSSTabObject> getTeamTabs() {

        // Team tabs come from the same "tabMasterJsonString" value as the genres, read under
        // TeamList/Team instead of GenreList/Genre.
        if (cachedTeamTabs != null) {
            return cachedTeamTabs;
        }

        String masterJson = readTabConfig("tabMasterJsonString");
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        ArrayList<YJSSTabObject> extras = parseTeamTabs(masterJson);

        // size() is never negative and parseTeamTabs never returns null, so any result is cached,
        // an empty list included.
        if (extras != null && extras.size() >= 0) {
            cachedTeamTabs = extras;
        }

        return extras;
    }

    // 新しい項目を含むかどうか
    public boolean isNewTabBatch(Context context) {
        // The flag counts as set only when the stored string is exactly "1"; clearNewTabBatch
        // stores "" to unset it.
        return "1".equals(PrefsHelper.getString(context, "tabConfig", "newTabBatch", ""));
    }

    private void saveNewTabBatch(Context context, String batch) {
        PrefsHelper.putString(context, "tabConfig", "newTabBatch", batch).apply();
    }

    // 新しい項目を含む状態にマークする
    public void markNewTabBatch(Context context) {
        saveNewTabBatch(context, "1");
    }

    // 新しい項目を含む状態を解除する
    public void clearNewTabBatch(Context context) {
        saveNewTabBatch(context, "");
    }

    public Set<String> getNewTabSet(Context context) {
        Set<String> defaultValue = new HashSet<>();
        Set<String> value = PrefsHelper.getStringSet(context, "tabConfig", "newTabSet", defaultValue);
        // Returns a new set, so callers such as removeNewTabs can change it without changing the
        // set object passed in as the default.
        return new HashSet<>(value);
    }

    public void saveNewTabSet(Context context, Set<String> newValue) {
        PrefsHelper.putStringSet(context, "tabConfig", "newTabSet", new HashSet<>(newValue)).apply();
    }

    /**
     * Writes only if at least one of the given ids was in the stored set, and returns whether
     * anything was removed.
     */
    public boolean removeNewTabs(Context context, ArrayList<String> tabIds) {
        Set<String> oldSet = getNewTabSet(context);
        boolean changed = false;
        for (String id : tabIds) {
            if (oldSet != null && oldSet.contains(id)) {
                oldSet.remove(id);
                changed = true;
            }
        }
        if (changed) {
            saveNewTabSet(context, oldSet);
        }
        return changed;
    }

    /**
     * タブに新しく選択されたものかどうか
     */
    public boolean isNewTabSelected(Context context, String id) {
        return getNewTabSet(context).contains(id);
    }

    /**
     * 同期状態を保存
     * @param status 状態
     */
    private void saveSyncStatus(int status) {
        putIntPref("tabConfig", "sync_tab_status", status);
    }

    /**
     * 同期状態を取得
     * @return 状態
     */
    public int getSyncStatus() {
        return getIntPref("tabConfig", "sync_tab_status");
    }

    /**
     * 同期状態を変更（0〜3以外は3）
     * @param status 状態
     */
    public void setSyncStatus(int status) {
        // Values 0 to 3 are stored as given; any other value becomes 3, for example 5 or -1.
        int s = status;
        if (s == 0
                || s == 1
                || s == 2
                || s == 3) {
        } else {
            s = 3;
        }
        saveSyncStatus(s);
    }

    /**
     * matched なら同期状態を１、それ以外なら３へ変更
     * @param matched アンマッチ時はfalse
     */
    public void setSyncStatusFlag(boolean matched) {
        saveSyncStatus(matched ? 1 : 3);
    }

    /**
     * 同期状態が0でも1でもないかを判定
     * @return 状態
     */
    public boolean isSyncStatusUnset() {
        // True for 2, 3 or any other value not 0 or 1.
        int status = getSyncStatus();
        return status != 1 && status != 0;
    }

    public boolean isTabConfigEmpty() {
        // Reads the raw preference, so an empty value counts as empty here even though getTabs
        // would substitute the default "top" list.
        return TextUtils.isEmpty(getStringPref("tabConfig", "tabJsonString"));
    }

    /**
     * 保存されたタブIDのリストからタブを取得
     */
    public ArrayList<YJSSTabObject> getTabs() {
        // Inside a transaction, the pending list is returned and cachedTabs is not touched;
        // outside one, the committed cache is returned.
        if (inTransaction) {
            if (pendingTabs != null) {
                return pendingTabs;
            }
        } else {
            if (cachedTabs != null) {
                return cachedTabs;
            }
        }

        String configJson = readTabConfig("tabJsonString");
        if (mapper == null) {
            mapper = new ObjectMapper();
        }

        JsonNode jsonNode = null;
        JsonNode emptyNode = null;
        try {
            // emptyNode is parsed first so that it is available as a fallback when configJson
            // fails to parse and jsonNode stays null.
            emptyNode = mapper.readTree("{}");
            jsonNode = mapper.readTree(configJson);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (jsonNode == null) {
            jsonNode = emptyNode;
        }
        ArrayList<YJSSTabObject> Tabs = new ArrayList<YJSSTabObject>();

        for (int i = 0; i < jsonNode.size(); i++) {
            // Each stored id is resolved through findTab, so an id that is missing from the master
            // data still produces an entry, the blank object findTab returns.
            Tabs.add(findTab(jsonNode.get(i).asText("")));
        }
        // An empty result is returned without being cached, so the next call reads the preferences
        // again.
        if (Tabs.isEmpty()) {
            return new ArrayList<YJSSTabObject>();
        }

        if(inTransaction) {
            pendingTabs = Tabs;
        } else {
            cachedTabs = Tabs;
        }
        return Tabs;
    }

    /**
     * タブにIDのみで存在するか
     */
    public boolean containsTab(String tab) {
        ArrayList<YJSSTabObject> tabs = getTabs();
        for (YJSSTabObject object : tabs) {
            if (object.name.equals(tab)) {
                return true;
            }
        }
        return false;
    }

    /**
     * タブにチームのものが存在するかどうか
     * npb_team_など
     */
    public boolean hasTeamTab() {
        ArrayList<YJSSTabObject> tabs = getTabs();
        for (YJSSTabObject object : tabs) {
            if (isTeamTabId(object.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 指定位置のタブのタイトル
     */
    public String getTabTitle(int position) {
        // Returns the iconUrl field, which parseTabObject fills from the TabTitle key; position
        // must be within the list.
        return getTabs().get(position).iconUrl;
    }

    /**
     * タブの指定位置に指定のIDのタブが存在するか
     */
    public boolean isTabAt(int position, String tab) {
        ArrayList<YJSSTabObject> tabs = getTabs();
        return tabs.get(position).name.equals(tab);
    }

    /**
     * 各タブに未選択状態があるかどうか
     */
    public boolean hasUnsetTab() {
        ArrayList<YJSSTabObject> tabs = getTabs();
        for (YJSSTabObject object : tabs) {
            // Any tab whose hasBadge() is false makes the result true.
            boolean isUnset = !object.hasBadge();
            if (isUnset) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> toIdList(ArrayList<YJSSTabObject> tabs) {
        ArrayList<String> items = new ArrayList<>();
        if (tabs == null) {
            return items;
        }
        for (YJSSTabObject tab : tabs) {
            // String.valueOf turns a null name into the text "null" instead of failing.
            items.add(String.valueOf(tab.name));
        }
        return items;
    }

    /**
     * Returns "" on any write error; saveTabs checks for that value and refuses to store it.
     */
    private String toJson(ArrayList<String> items) {
        try {
            return mapper.writeValueAsString(items);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *  タブ設定を空にする
     */
    private synchronized void syncTabs() {
        // Empties the tab list. saveTabs rejects empty lists, so this calls saveIfChanged directly
        // and stores "[]", which readTabConfig does not replace with the default because it is not
        // an empty string.
        ArrayList<YJSSTabObject> prefs = new ArrayList<YJSSTabObject>();
        if (inTransaction) {
            pendingTabs = prefs;
            return;
        }
        if (mapper == null) {
            mapper = new ObjectMapper();
        }
        ArrayList<String> idList = toIdList(prefs);
        ArrayList<String> before = toIdList(getBackupOrCurrentTabs());
        String json = toJson(idList);
        saveIfChanged(idList, before, json);
    }

    /**
     * Compares comma-joined id strings; for example, "top,npb" against "top,npb" skips the write,
     * while "top" against "top,npb" writes.
     */
    private void saveIfChanged(ArrayList<String> idList, ArrayList<String> before, String json) {
        String previous = TextUtils.join(",", before);
        String current = TextUtils.join(",", idList);
        new StringBuilder().append("[SSP save] 未反映に ").append(previous).append(" ").append(current);
        if (previous.equals(current) == false) {
            // Cleared before the write so that the next getTabs parses the newly saved JSON
            // instead of returning the old list.
            cachedTabs = null;
            // Status 2 is set only when YJLoginManager.isLoggedIn returns true for the current context.
            if (YJLoginManager.isLoggedIn(getAppContext())) {
                setSyncStatus(2);
            }
            saveTabPref("tabJsonString", json);
            new StringBuilder().append("[SSP save] 反映 ").append(getSyncStatus());
        }
    }

    /**
     * 保存されたタブを検証し、無効なタブを削除
     */
    public boolean validateTabs() {
        // Without master tabs, nothing can be checked, so the stored list is left as it is.
        List<Tab> masters = new TabRepository().getTabs(getAppContext());
        if (masters.isEmpty()) {
            return false;
        }

        // トランザクション開始
        if (beginTransaction() == false) {
            return false;
        }

        ArrayList<YJSSTabObject> prefs = getTabs();
        ArrayList<String> invalidIds = new ArrayList<String>();
        Map<String, String> exists = new HashMap<String,String>();
        for (YJSSTabObject object : prefs) {
            boolean emptyId = object.name.equals("");
            String tabId = object.name;
            // A tab is invalid if its id is empty, repeats an earlier id, is unknown to the master
            // data, or is a team tab while a context is set and YJLoginManager.isLoggedIn returns false.
            if (emptyId
                    || exists.containsKey(tabId)
                    || findTab(tabId).isNameEmpty()
                    || getAppContext() != null && YJLoginManager.isLoggedIn(getAppContext()) == false && isTeamTabId(tabId)) {
                new StringBuilder().append("tab validated: ").append(tabId);
                invalidIds.add(tabId);
            }
            // Recorded after the check, so the first occurrence of an id passes and later repeats
            // are marked invalid.
            exists.put(tabId, tabId);
        }
        // 全てのidを除外した場合
        if (invalidIds.size() == prefs.size()) {
            clearBackup();
            return false;
        }
        // Inside the transaction, each removal only replaces pendingTabs; nothing reaches the
        // preferences until commitPending.
        for (String id : invalidIds) {
            removeTab(id);
        }

        // タブが空、またはtop以外のタブ1つだけになった場合
        if (getTabs().size() == 0 || (getTabs().size() == 1 && getTabs().get(0) != null && !"top".equals(getTabs().get(0).name))) {
            clearBackup();
            return false;
        }

        // It commits only when something was removed; otherwise it ends the transaction through
        // clearBackup, which writes nothing.
        if (invalidIds.size() > 0) {
            if (commitPending()) {
                // 保存完了
                return true;
            }
        }
        // 何もせずバックアップをもとに戻す
        clearBackup();
        return false;
    }

    /**
     * 指定IDのタブを削除
     */
    public synchronized void removeTab(String id) {
        // Returns early for ids that are not present, so removing an unknown id neither writes nor
        // changes the cache.
        if (containsTab(id) == false) {
            return;
        }

        // Works on a copy, so the list saveTabs compares against (cached or backup) still shows
        // the state before the removal; editing it in place would make both sides equal and skip
        // the write.
        ArrayList<YJSSTabObject> prefs = new ArrayList<YJSSTabObject>(getTabs());

        if (prefs.size() <= 0) {
            return;
        }
        new StringBuilder().append("rm: ").append(id);
        for(int i = 0; i < prefs.size(); i++) {
            if(prefs.get(i).name.equals(id)) {
                prefs.remove(i);
                saveTabs(prefs);
            }
        }
    }

    /**
     * タブ設定をリセット
     */
    public synchronized void reloadTabs() {
        syncTabs();
    }

    /**
     * バックアップの内容を保存してトランザクションを終了
     */
    public synchronized void clearBackup() {
        // inTransaction is cleared first so that saveTabs compares rather than buffers; because
        // backupTabs is still set, it compares the backup with itself and writes nothing, which
        // discards the pending edits.
        inTransaction = false;
        saveTabs(backupTabs);
        backupTabs = null;
    }

    /**
     * Empties the stored list, then appends each tab that the repository marks as default, in
     * repository order.
     */
    public synchronized void initTabs(Context context) {
        reloadTabs();
        List<Tab> tabs = new TabRepository().getTabs(context);
        for (Tab tab : tabs) {
            if (tab.isDefault()) {
                addTab(tab.getId());
            }
        }
    }

    // サブメニュータイプを保存
    public void saveSubmenuType(Context context, String parent, String type) {
        PrefsHelper.putString(context, "tabConfig", "last_selected_submenu_type_in_" + parent, type).apply();
    }

    /**
     * タブに存在しないIDの場合に追加
     */
    public synchronized void addTab(String id) {
        // Empty ids and ids already present are ignored, so repeated calls do not create
        // duplicates.
        if (containsTab(id) || "".equals(id)) {
            return;
        }

        // Copied for the same reason as in removeTab: the comparison in saveTabs needs the list as
        // it was before the change.
        ArrayList<YJSSTabObject> prefs = new ArrayList<YJSSTabObject>(getTabs());

        YJSSTabObject tab = findTab(id);

        prefs.add(tab);

        saveTabs(prefs);
        new StringBuilder().append("add tab: ").append(id);
    }

    /**
     * Searches the genre masters before the team masters and returns the first match; if there is
     * none, it returns a new blank object, which validateTabs detects with isNameEmpty.
     */
    public YJSSTabObject findTab(String id) {

        ArrayList<YJSSTabObject> masters = getMasterTabs();
        ArrayList<YJSSTabObject> extras = getTeamTabs();

        for (YJSSTabObject object : masters) {
            if (object.name.equals(id)) {
                return object;
            }
        }
        for (YJSSTabObject object : extras) {
            if (object.name.equals(id)) {
                return object;
            }
        }
        return new YJSSTabObject();
    }

    /**
     * タブの選択状態を保存
     */
    public synchronized void saveTabs(ArrayList<YJSSTabObject> prefs) {
        // Null and empty lists are ignored here, so syncTabs is the only path in this class that
        // stores an empty list.
        if (prefs == null || prefs.size() <= 0) {
            return;
        }

        // タブを変更
        if (inTransaction) {
            pendingTabs = prefs;
            return;
        }
        if (mapper == null) {
            mapper = new ObjectMapper();
        }

        ArrayList<String> newItem = toIdList(prefs);
        ArrayList<String> before = toIdList(getBackupOrCurrentTabs());
        String json = toJson(newItem);
        String empty = toJson(new ArrayList<>());

        if ("".equals(json.trim())) {
            return;
        }

        // "[]" is also rejected, for the case where the list is non-empty but the id conversion
        // still yields an empty array.
        if (empty.equals(json.trim())) {
            return;
        }

        new StringBuilder().append("[setTabConfig] ").append(json.trim());

        saveIfChanged(newItem, before, json);
    }

    /**
     * 空きがあればタブを追加
     */
    public synchronized void addTabIfAvailable(String id) {
        // Example: with 28 tabs there are 2 free slots and the add goes ahead; with 30 or more, it
        // is skipped.
        int available = remainingTabSlots();
        if (available <= 0) {
            return;
        }

        addTab(id);
    }

    public int remainingTabSlots() {
        int activated = getTabs().size();
        int maxTabs = 30;
        int available = maxTabs - activated;
        // Clamped so that a list already above 30 tabs reports 0 instead of a negative count.
        if (available < 0) {
            return 0;
        }
        return available;
    }

    public void reset() {
        // Clears every static cache, the transaction state and the stored context; the next
        // getInstance creates a new instance, which must receive a context again.
        sInstance = null;
        mapper = new ObjectMapper();
        cachedTabs = null;
        cachedMasterTabs = null;
        cachedTeamTabs = null;
        cachedExtraTabs = null;
        inTransaction = false;
        backupTabs = null;
        pendingTabs = null;
        SharedPrefsHelper.setAppContext(null);
    }

    public boolean isAddTutorialShown() {
        return PrefsHelper.getBoolean(getAppContext(), "appTutorial", "TutorialAddKey", false);
    }

    public void setAddTutorialShown(boolean value) {
        PrefsHelper.putBoolean(getAppContext(), "appTutorial", "TutorialAddKey", value).apply();
    }

    /**
     * カレンダーチュートリアル閲覧済み
     */
    public boolean isCalendarTutorialShown() {
        return PrefsHelper.getBoolean(getAppContext(), "appTutorial", "TutorialCalendarKey", false);
    }

    /**
     * カレンダーチュートリアル閲覧済みに
     */
    public void setCalendarTutorialShown(boolean value) {
        PrefsHelper.putBoolean(getAppContext(), "appTutorial", "TutorialCalendarKey", value).apply();
    }

    public synchronized boolean beginTransaction() {
        if (inTransaction) {
            return false;
        }
        // The snapshot is taken before inTransaction is set, so getTabs returns the committed list
        // rather than an old pendingTabs.
        backupTabs = new ArrayList<YJSSTabObject>(getTabs());
        pendingTabs = new ArrayList<>(backupTabs);
        inTransaction = true;
        return true;
    }

    public synchronized boolean commitPending() {
        if (inTransaction) {
            // inTransaction is cleared before saveTabs so the write really happens; backupTabs is
            // nulled only afterwards, so saveTabs compares the pending list against the snapshot.
            inTransaction = false;
            saveTabs(pendingTabs);
            backupTabs = null;
            return true;
        }
        return false;
    }

    public int indexOfTab(String value) {
        // Returns 0 when there is no context or no match, which callers cannot tell apart from a
        // match at position 0.
        if (isContextSet() == false) {
            return 0;
        }

        List<YJSSTabObject> Tabs = getTabs();
        for(int i = 0; Tabs.size() > i; i++) {
            if(Tabs.get(i).name.equals(value)){
                return i;
            }
        }
        return 0;
    }

    public ArrayList<YJSSTabObject> getVisibleTabs() {
        ArrayList<YJSSTabObject> allTabs = getTabs();
        ArrayList<YJSSTabObject> visibleTabs = new ArrayList<YJSSTabObject>();

        for (YJSSTabObject object : allTabs) {
            // Tabs whose isPrimary() is true are left out of the returned list.
            if (!object.isPrimary()) {
                visibleTabs.add(object);
            }
        }

        return visibleTabs;
    }

    @NonNull
    public String getSelectedSubmenuType(Context context, Tab tab) {
        // A TodayScheduleTab always uses its today URL, and "top" always uses its first menu;
        // neither reads the saved choice.
        if (tab instanceof TodayScheduleTab) {
            TodayScheduleTab todayTab = (TodayScheduleTab) tab;
            return todayTab.getTodayUrl();
        }

        if ("top".equals(tab.getId())) {
            return tab.buildMenus().get(0).getType();
        }

        // The saved type is used only while the tab still offers a menu of that type; otherwise
        // the first menu is used, and get(0) assumes buildMenus returns at least one entry.
        String last = PrefsHelper.getString(context, "tabConfig", "last_selected_submenu_type_in_" + tab.getId(), "");
        for (TabMenu item : tab.buildMenus()) {
            if (item.getType().equals(last)) {
                return last;
            }
        }
        return tab.buildMenus().get(0).getType();
    }

    public ArrayList<YJSSTabObject> getBackupOrCurrentTabs() {
        // While a transaction is open, or being committed, this returns the snapshot, so change
        // detection in saveIfChanged measures against the list as it was before the transaction.
        return backupTabs == null ? getTabs() : backupTabs;
    }
}
