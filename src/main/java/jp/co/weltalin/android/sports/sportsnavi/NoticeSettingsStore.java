/*
 * Keeps the stored tab list in step with sspId lists that arrive as JSON. Parsed ids are resolved
 * to tabs from the master or team lists. The resolved tabs are then either merged onto the visible
 * tabs or used in their place, and both paths reinsert the saved primary tabs at their saved
 * indexes before saving. The store's sync status is shared state: merging sets 2, replacing sets
 * 1, an unresolved id sets 2, and an unset status makes the JSON entry points stop early. The
 * visible tabs can also be exported as CSV or JSON of their positions.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringJoiner;

public class NoticeSettingsStore {
    /**
     * Singleton obtained in the constructor; all tab lists and the sync status are read and
     * written through it.
     */
    private TabConfigManager store;

    public NoticeSettingsStore(Context context) {
        this.store = TabConfigManager.getInstance(context);
    }

    /**
     * Acts only at sync status 2: it moves the status to 1 and has the store validate its tabs.
     * Any other status returns "saveNoNeed" and leaves the store untouched.
     */
    private String saveState() {
        if (this.store.getSyncStatus() != 2) {
            return "saveNoNeed";
        }
        this.store.setSyncStatus(1);
        this.store.validateTabs();
        return "saveSuccess";
    }

    /**
     * Inserts each saved primary tab, in saved order, at its index in the saved list, clamped to
     * the current end. Example: saved [A*, B, C*] and tabs [X, Y] give [A, X, Y], then [A, X, C,
     * Y].
     */
    public ArrayList<YJSSTabObject> insertPinned(ArrayList<YJSSTabObject> tabs) {
        ArrayList<YJSSTabObject> mergedList = new ArrayList(tabs);
        ArrayList<YJSSTabObject> savedTabs = this.store.getTabs();
        Iterator tabIterator = savedTabs.iterator();
        while (tabIterator.hasNext()) {
            YJSSTabObject pinedTab = (YJSSTabObject) tabIterator.next();
            if (pinedTab.isPrimary()) {
                Integer pinPosition = Integer.valueOf(savedTabs.indexOf(pinedTab));
                if (pinPosition.intValue() > mergedList.size()) {
                    pinPosition = Integer.valueOf(mergedList.size());
                }
                mergedList.add(pinPosition.intValue(), pinedTab);
            }
        }
        return mergedList;
    }

    /**
     * Matches sspId against position, searching the master tabs before the team tabs. With no
     * match it returns a new YJSSTabObject instead of null, and callers detect that case with
     * isNameEmpty.
     */
    public YJSSTabObject findById(int sspId) {
        ArrayList<YJSSTabObject> newTabs = this.store.getMasterTabs();
        ArrayList<YJSSTabObject> switchableTabs = this.store.getTeamTabs();
        Iterator newTabIterator = newTabs.iterator();
        while (newTabIterator.hasNext()) {
            YJSSTabObject newtab = (YJSSTabObject) newTabIterator.next();
            if (newtab.position == sspId) {
                return newtab;
            }
        }
        Iterator switchableTabIterator = switchableTabs.iterator();
        while (switchableTabIterator.hasNext()) {
            YJSSTabObject newtab2 = (YJSSTabObject) switchableTabIterator.next();
            if (newtab2.position == sspId) {
                return newtab2;
            }
        }
        return new YJSSTabObject();
    }

    public String emptySspIdsJson() {
        return "{\"sspids\":[\"\"]}";
    }

    /**
     * Joins the visible tab positions in order, so 3 and 17 give "3,17". Returns null, not "",
     * when no tabs are visible.
     */
    public String currentSspIdsCsv() {
        ArrayList<YJSSTabObject> localtabs = this.store.getVisibleTabs();
        if (localtabs == null || localtabs.size() <= 0) {
            return null;
        }
        ArrayList<String> ids = new ArrayList();
        Iterator tabIterator = localtabs.iterator();
        while (tabIterator.hasNext()) {
            ids.add(String.valueOf(((YJSSTabObject) tabIterator.next()).position));
        }
        return TextUtils.join(",", ids);
    }

    public String currentSspIdsJson() {
        ArrayList<YJSSTabObject> localtabs = this.store.getVisibleTabs();
        if (localtabs == null || localtabs.size() <= 0) {
            return null;
        }
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        Iterator tabIterator = localtabs.iterator();
        while (tabIterator.hasNext()) {
            // Positions are made Strings first because MessageFormat would locale-format a number,
            // for example 1234 as "1,234". Positions 3 and 17 give {"sspids":["3","17"]}.
            joiner.add(MessageFormat.format("\"{0}\"", new Object[]{String.valueOf(((YJSSTabObject) tabIterator.next()).position)}));
        }
        return "{\"sspids\":" + joiner + "}";
    }

    /**
     * Puts the visible tabs first, then appends new tabs whose names are not already present. The
     * list is cut to 30, the primary tabs are reinserted, and the result is saved with sync status
     * 2.
     */
    public String saveTabs(ArrayList<YJSSTabObject> newTabs) {
        ArrayList<YJSSTabObject> mergedList = mergeTabs(new ArrayList(this.store.getVisibleTabs()), newTabs);
        mergedList = insertPinned(mergedList);
        this.store.saveTabs(mergedList);
        this.store.setSyncStatus(2);
        return "saveSuccess";
    }

    public boolean addTabsFromJson(String newTabsJson) {
        // Returns false with nothing saved when the sync status is unset or the JSON is empty or
        // unparseable. An id list that resolves to no tabs still reaches saveTabs and returns
        // true.
        if (this.store.isSyncStatusUnset() || TextUtils.isEmpty(newTabsJson)) {
            return false;
        }
        ArrayList<Integer> sspIds = parseSspIds(newTabsJson);
        ArrayList<String> newSspIds = new ArrayList();
        ArrayList<YJSSTabObject> newTabs = new ArrayList();
        if (sspIds == null) {
            return false;
        }
        Iterator idIterator = sspIds.iterator();
        while (idIterator.hasNext()) {
            YJSSTabObject newtab = findById(((Integer) idIterator.next()).intValue());
            // Unresolved ids are skipped and set the sync status to 2.
            if (newtab.isNameEmpty()) {
                this.store.setSyncStatus(2);
            } else {
                newTabs.add(newtab);
                newSspIds.add(String.valueOf(newtab.position));
            }
        }
        saveTabs(newTabs);
        return true;
    }

    /**
     * Duplicates are matched by name against currentTabs and removed from the newTabs argument
     * itself. Example: current [A, B] and new [B, C] give [A, B, C], leaving newTabs as [C]. Past
     * 30 entries only the first 30 are kept, so current tabs win.
     */
    public ArrayList<YJSSTabObject> mergeTabs(ArrayList<YJSSTabObject> currentTabs, ArrayList<YJSSTabObject> newTabs) {
        ArrayList<YJSSTabObject> mergedList = new ArrayList(currentTabs);
        ArrayList<YJSSTabObject> dupeTabs = new ArrayList();
        Iterator tabIterator = newTabs.iterator();
        while (tabIterator.hasNext()) {
            YJSSTabObject newt = (YJSSTabObject) tabIterator.next();
            Iterator currentIterator = currentTabs.iterator();
            while (currentIterator.hasNext()) {
                YJSSTabObject currentt = (YJSSTabObject) currentIterator.next();
                if (newt.name.equals(currentt.name)) {
                    dupeTabs.add(newt);
                }
            }
        }
        tabIterator = dupeTabs.iterator();
        while (tabIterator.hasNext()) {
            newTabs.remove((YJSSTabObject) tabIterator.next());
        }
        mergedList.addAll(newTabs);
        if (mergedList.size() > 30) {
            return new ArrayList(mergedList.subList(0, 30));
        }
        return mergedList;
    }

    /**
     * Saves only newTabs plus the reinserted primary tabs, sets sync status 1, and returns
     * saveState's result.
     */
    public String replaceTabs(ArrayList<YJSSTabObject> newTabs) {
        ArrayList<YJSSTabObject> mergedList = insertPinned(new ArrayList(newTabs));
        this.store.saveTabs(mergedList);
        this.store.setSyncStatus(1);
        return saveState();
    }

    /**
     * Returns null when readTree threw or gave null. A missing "list" node or an empty list gives
     * an empty list. Each "sspId" is read with 0 as the default, so
     * {"list":[{"sspId":5},{"sspId":12}]} gives [5, 12].
     */
    public ArrayList<Integer> parseSspIds(String json) {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode node = null;
        try {
            node = mapper.readTree(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (node == null) {
            return null;
        }
        JsonNode list = JsonUtils.getNode(node, new String[]{"list"});
        if (list == null) {
            return new ArrayList();
        }
        ArrayList<Integer> sspids = new ArrayList();
        Iterator nodeIterator = list.iterator();
        while (nodeIterator.hasNext()) {
            sspids.add(Integer.valueOf(JsonUtils.getInt((JsonNode) nodeIterator.next(), "sspId", 0)));
        }
        if (sspids.isEmpty()) {
            return new ArrayList();
        }
        return sspids;
    }

    /**
     * Input that fails to parse falls back to "{}" so that getNode gets a parsed node. Callers
     * check the returned "Result" node for null.
     */
    public JsonNode parseResult(String json) {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode node = null;
        try {
            node = mapper.readTree(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (node == null) {
            try {
                node = mapper.readTree("{}");
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return JsonUtils.getNode(node, new String[]{"Result"});
    }

    public boolean applyTabs(String newTabsJson, boolean replaceTabs) {
        // Same early exits and id resolution as addTabsFromJson.
        if (this.store.isSyncStatusUnset() || TextUtils.isEmpty(newTabsJson)) {
            return false;
        }
        ArrayList<Integer> sspIds = parseSspIds(newTabsJson);
        ArrayList<String> newSspIds = new ArrayList();
        ArrayList<YJSSTabObject> newTabs = new ArrayList();
        if (sspIds == null) {
            return false;
        }
        Iterator idIterator = sspIds.iterator();
        while (idIterator.hasNext()) {
            YJSSTabObject newtab = findById(((Integer) idIterator.next()).intValue());
            if (newtab.isNameEmpty()) {
                this.store.setSyncStatus(2);
            } else {
                newTabs.add(newtab);
                newSspIds.add(String.valueOf(newtab.position));
            }
        }
        String delatedSspIdCsv = TextUtils.join(",", newSspIds);
        String currentSspIdCsv = currentSspIdsCsv();
        String oldSspIdCsv = TextUtils.isEmpty(delatedSspIdCsv) ? "" : delatedSspIdCsv;
        String diffCheck = TextUtils.isEmpty(currentSspIdCsv) ? "" : currentSspIdCsv;
        // Without replaceTabs the tabs are merged and true is returned. Otherwise the resolved ids
        // are compared as CSV with the visible positions, treating null as empty. "3,17" against
        // "3,17" returns false with nothing saved, while "17,3" replaces the tabs.
        if (!replaceTabs) {
            saveTabs(newTabs);
        } else if (diffCheck.equals(oldSspIdCsv)) {
            return false;
        } else {
            replaceTabs(newTabs);
        }
        return true;
    }

    /**
     * An unset sync status counts as a match and empty input as a mismatch. Otherwise the "Cids"
     * string under "Result" must equal the visible positions' CSV, with nulls treated as empty, so
     * "3,17" matches positions 3 and 17 in that order.
     */
    public boolean isSameAsCurrent(String json) {
        if (this.store.isSyncStatusUnset()) {
            return true;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JsonNode node = parseResult(json);
        String oldSspIdCsv = JsonUtils.getString(node, "Cids", "");
        String currentSspIdCsv = currentSspIdsCsv();
        if (TextUtils.isEmpty(json) || node == null) {
            return false;
        }
        String str;
        if (oldSspIdCsv == null) {
            str = "";
        } else {
            str = oldSspIdCsv;
        }
        if (currentSspIdCsv == null) {
            currentSspIdCsv = "";
        }
        if (!str.equals(currentSspIdCsv)) {
            return false;
        }
        return true;
    }
}
