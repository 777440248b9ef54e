/*
 * Lists every tab that is not a team tab as a checkable row and lets the user add it to or remove
 * it from the shared TabConfigManager instance. onViewCreated loads the tabs from TabRepository
 * and reads the new-tab set. It passes both to GenreAdapter, attaches the click listener, and then
 * clears the new marks for the non-team tabs it found. A tap reads the Tab from the row tag,
 * changes the checkbox and the stored selection together, and shows the new count in a toast. When
 * no slot remains it shows the limit dialog instead, and the "top" tab is never toggled.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.push.TabRepository;
import app.tracking.TabAddTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;

public class GenreTabsFragment extends BaseFragment {
    /**
     * Denominator of the toast count; the count shown is this value minus remainingTabSlots().
     */
    private static final int MAX_SELECTED_TABS = 30;
    /**
     * Keeps, in their original order, only the tabs whose id isTeamTabId rejects, so team tabs
     * never get a row here; an empty input gives an empty list.
     */
    private List<Tab> filterUnselectedTabs(List<Tab> tabs) {
        List<Tab> filteredTabs = new ArrayList<>();
        for (Tab tab : tabs) {
            if (!TabConfigManager.isTeamTabId(tab.getId())) {
                filteredTabs.add(tab);
            }
        }
        return filteredTabs;
    }

    @NonNull
    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // GenreAdapter.getView tags each row with its Tab, so a view without that tag is
                // ignored.
                Object tag = view.getTag();
                if (!(tag instanceof Tab)) {
                    return;
                }
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checked);
                TabConfigManager tabConfig = tabPreferencesOf(GenreTabsFragment.this);
                String tabId = ((Tab) tag).getId();
                // The top tab has no visible checkbox and cannot be deselected, so taps on it
                // change nothing.
                if (tabId.equals("top")) {
                    return;
                }
                // Removal needs both the stored selection and the visible checkbox to agree; every
                // other case is treated as an add, which succeeds only while remainingTabSlots()
                // is above zero.
                if (tabConfig.containsTab(tabId) && checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    tabConfig.removeTab(tabId);
                    saveTabPreferences(GenreTabsFragment.this, tabConfig);
                } else if (tabConfig.remainingTabSlots() > 0) {
                    checkBox.setChecked(true);
                    tabConfig.addTab(tabId);
                    saveTabPreferences(GenreTabsFragment.this, tabConfig);
                    // Only additions are tracked; removals send no event.
                    new TabAddTracker().sendTabAdd(getContext(), tabId);
                } else {
                    // Both ways out of the limit dialog only clear the activity-wide
                    // dialog-showing flag and leave the selection unchanged.
                    DialogInterface.OnClickListener maxOkClickListener = (dialog, which) -> onMaxTabsOk(dialog, which);
                    DialogInterface.OnCancelListener cancelListener = dialog -> onMaxTabsCancel(dialog);
                    showAlertDialog(
                            getResources().getString(R.string.max_tabs_count_alert_message),
                            getString(R.string.common_dialog_button_ok),
                            maxOkClickListener,
                            null,
                            null,
                            cancelListener
                    );
                }
            }

            private static void onMaxTabsOk(DialogInterface dialog, int which) {
                YJSSBaseActivity.setDialogShowing(false);
            }

            private static void onMaxTabsCancel(DialogInterface dialog) {
                YJSSBaseActivity.setDialogShowing(false);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settingtabs_edit_genre, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This separate TabConfigManager is used only for the new-tab set; selections are read and
        // written through getInstance via tabPreferencesOf.
        TabConfigManager tabPreferences = new TabConfigManager();
        List<Tab> tabInfoList = new TabRepository().getTabs(getContext());
        Set<String> newTabMap = tabPreferences.getNewTabSet(getContext());

        ListView listView = (ListView) view.findViewById(R.id.genreList);
        // The adapter receives the new-tab set read above, before removeNewTabs below clears the
        // entries for these tabs.
        GenreAdapter adapter = new GenreAdapter(filterUnselectedTabs(tabInfoList), newTabMap);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(createItemClickListener());
        // Collects the ids of non-team tabs that are marked new, so opening this page counts as
        // seeing them; new marks on team tabs are left in place.
        ArrayList<String> newTabsViewedList = new ArrayList<>();
        for (Tab tabInfo : tabInfoList) {
            if (!TabConfigManager.isTeamTabId(tabInfo.getId()) && tabPreferences.isNewTabSelected(getContext(), tabInfo.getId())) {
                newTabsViewedList.add(tabInfo.getId());
            }
        }
        tabPreferences.removeNewTabs(getContext(), newTabsViewedList);
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Returns the getInstance object that the adapter also reads, so a toggle made here is what
     * getView shows when it rebinds a row.
     */
    static TabConfigManager tabPreferencesOf(GenreTabsFragment fragment) {
        return fragment.requireTabPreferences();
    }

    /**
     * Only shows the count toast; the only call it makes on tabPreferences is remainingTabSlots.
     */
    static void saveTabPreferences(GenreTabsFragment fragment, TabConfigManager tabPreferences) {
        fragment.showSelectionCount(tabPreferences);
    }

    private TabConfigManager requireTabPreferences() {
        return TabConfigManager.getInstance(getContext());
    }

    /**
     * Example: with 25 slots remaining the toast reads 設定完了（5/30）.
     */
    private void showSelectionCount(TabConfigManager tabPreferences) {
        String message = String.format(
                "設定完了（%d/%d）",
                MAX_SELECTED_TABS - tabPreferences.remainingTabSlots(),
                MAX_SELECTED_TABS
        );
        getBaseActivity().showToast(message);
    }

    /**
     * Positions index the filtered list. getItem returns getTabTitle() of the tab, while rows are tagged
     * with the Tab itself.
     */
    private class GenreAdapter extends BaseAdapter {

        private final List<Tab> tabs;
        /**
         * Ids that get the new icon; getView checks them once for each row it binds.
         */
        private final Set<String> newTabIds;

        GenreAdapter(List<Tab> tabs, Set<String> newTabIds) {
            this.tabs = tabs;
            this.newTabIds = newTabIds;
        }

        @Override
        public String getItem(int position) {
            return tabs.get(position).getTabTitle();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both branches below set every view's visibility and enabled
            // state instead of relying on the inflated defaults.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_tab_edit_item, parent, false);
            }
            LinearLayout view = (LinearLayout) convertView;

            ImageView newIcon = (ImageView) view.findViewById(R.id.setting_tab_icon_new);
            TextView genreNameTextView = (TextView) view.findViewById(R.id.setting_tab_text);
            TextView topSupportTextView = (TextView) view.findViewById(R.id.setting_tab_top_support_text);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checked);
            Tab tabInfo = tabs.get(position);
            convertView.setTag(tabInfo);
            genreNameTextView.setText(tabInfo.getTitle());
            // The top tab cannot be toggled, so its checkbox is replaced by the support text
            if (tabInfo.getId().equals("top")) {
                checkBox.setEnabled(false);
                checkBox.setVisibility(View.GONE);
                topSupportTextView.setVisibility(View.VISIBLE);
                newIcon.setVisibility(View.GONE);
            } else {
                checkBox.setEnabled(true);
                checkBox.setVisibility(View.VISIBLE);
                topSupportTextView.setVisibility(View.GONE);
                if (newTabIds.contains(tabInfo.getId())) {
                    newIcon.setVisibility(View.VISIBLE);
                } else {
                    newIcon.setVisibility(View.GONE);
                }
                // Read from the shared config on each bind, so a row scrolled back into view shows
                // the stored selection rather than an old checkbox state.
                checkBox.setChecked(GenreTabsFragment.tabPreferencesOf(GenreTabsFragment.this).containsTab(
                        tabInfo.getId()
                ));
            }
            return convertView;
        }
    }
}
