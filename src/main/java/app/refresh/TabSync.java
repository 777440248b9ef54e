/*
 * Refreshes the tab configuration from the network and records which tab ids are new. syncTabs
 * snapshots the stored tabs, then fetches and saves the remote ones. Unless
 * NotificationSettingsChecker reports the first day unset, it adds any ids that appeared to the
 * saved new-tab set. It returns false, changing nothing further, when the fetch yields null or
 * throws IOException or JsonIOException; otherwise it saves the app's tab info and returns true.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.push.NotificationSettingsChecker;
import app.push.TabRepository;
import jp.co.weltalin.android.sports.sportsnavi.AppConfigStore;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.NavigationResponse;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;

public class TabSync {
    /**
     * Returns the ids present in incoming but not in existing; existing {a, b} and incoming {a, c,
     * d} give {c, d}, and duplicate ids collapse in the set.
     */
    private Set<String> diffTabs(List<Tab> incoming, List<Tab> existing) {
        HashSet<String> delta = new HashSet<>();
        ArrayList<String> seenIds = new ArrayList<>();

        for (Tab item : existing) {
            seenIds.add(item.getId());
        }

        for (Tab item : incoming) {
            if (!seenIds.contains(item.getId())) {
                delta.add(item.getId());
            }
        }

        return delta;
    }

    private void saveTabs(Context context, Set<String> tabs) {
        TabConfigManager tabConfig = new TabConfigManager();
        Set<String> extant = tabConfig.getNewTabSet(context);
        // Unions with the stored set so that ids flagged by earlier syncs stay flagged.
        HashSet<String> combined = new HashSet<>(extant);
        combined.addAll(tabs);
        tabConfig.saveNewTabSet(context, combined);
        tabConfig.markNewTabBatch(context);
    }

    private boolean migrateTabs(Context context) {
        try {
            TabRepository repository = new TabRepository();
            NavigationResponse tabs = repository.fetchTabData();
            if (tabs == null) {
                return false;
            }
            repository.saveTabData(context, tabs);
            return true;
        } catch (IOException | com.google.gson.JsonIOException e) {
            return false;
        }
    }

    public boolean syncTabs(@NonNull Context context) {
        TabRepository repository = new TabRepository();
        // Read before migrateTabs saves the fetched tabs, so that the later diff compares the old
        // tabs against the new ones.
        List<Tab> beforeTabs = repository.getTabs(context);

        if (!migrateTabs(context)) {
            return false;
        }

        NotificationSettingsChecker checker = new NotificationSettingsChecker();
        if (!checker.isFirstDayUnset(context)) {
            List<Tab> afterTabs = repository.getTabs(context);
            Set<String> newTabs = diffTabs(afterTabs, beforeTabs);
            if (!newTabs.isEmpty()) {
                saveTabs(context, newTabs);
            }
        }

        AppConfigStore store = AppConfigStore.getInstance(context);
        store.getTabInfo().save(context);
        return true;
    }
}
