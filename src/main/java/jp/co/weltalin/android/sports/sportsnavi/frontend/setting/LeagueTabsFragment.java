/*
 * Shows the enabled league tabs and opens the team list for a league when its row is tapped.
 * LeagueAdapter loads all tabs, the enabled tabs and the new-tab set when onCreateView builds it.
 * It marks a league as new when any tab under that league is in the set. onResume reads only the
 * new-tab set again and redraws, so changes made while away show on return; the tab lists are not
 * reloaded.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.push.TabRepository;

import java.util.List;
import java.util.Set;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;

public class LeagueTabsFragment extends BaseFragment {

    /**
     * Created in onCreateView and nulled in onDestroyView; onResume depends on the view having
     * been created first.
     */
    private LeagueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settingtabs_edit_league_list, container, false);

        adapter = new LeagueAdapter(this.getContext());
        ListView listView = (ListView)view.findViewById(R.id.leagueList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View Layout, int position, long res) {

                Object tag = Layout.getTag();
                if (!(tag instanceof Tab)) {
                    return;
                }
                // The league's own id is passed as the genre for the team list screen.
                String genre = ((Tab) tag).getId();
                startActivity(SettingTabsEditTeamListActivity.createIntent(getContext(), genre));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter, and the tab lists it holds, together with the view.
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.reloadSelection(getContext());
    }

    private class LeagueAdapter extends BaseAdapter {

        private final List<Tab> allTabs;
        private final List<Tab> leagueTabs;
        /**
         * Not final because reloadSelection replaces it with a fresh read.
         */
        private Set<String> selectedIds;

        LeagueAdapter(Context context) {
            TabRepository tabRepository = new TabRepository();
            allTabs = tabRepository.getTabs(context);
            leagueTabs = tabRepository.getEnabledTabs(context);
            selectedIds = new TabConfigManager().getNewTabSet(context);
        }

        /**
         * Returns true when any tab whose getParentId() equals the given id is in the new set. It scans
         * allTabs, not only the enabled league tabs.
         */
        private boolean hasSelectedInGenre(String genre) {
            for (Tab tab : allTabs) {
                // Example: with selectedIds {x} and a tab x whose parent id equals the league id,
                // the result is true; a league with no children in the set gives false.
                if (genre.equals(tab.getParentId()) && selectedIds.contains(tab.getId())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return leagueTabs.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Tab getItem(int position) {
            return leagueTabs.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.league_list_item, parent, false);
            }
            LinearLayout view = (LinearLayout)convertView;

            TextView leagueTitle = (TextView)view.findViewById(R.id.league_list_item_title);
            ImageView leagueNewIcon = (ImageView)view.findViewById(R.id.league_list_item_icon_new);

            Tab item = getItem(position);

            // The click listener reads this tag to get the league id.
            convertView.setTag(item);
            leagueTitle.setText(item.getTitle());

            new StringBuilder().append("[newTab] ").append(item.getId())
                    .append("をチェック");
            // The league's own id is matched against getParentId() of every tab.
            if (hasSelectedInGenre(item.getId())) {
                leagueNewIcon.setVisibility(View.VISIBLE);
            } else {
                leagueNewIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        public void reloadSelection(Context context) {
            selectedIds = new TabConfigManager().getNewTabSet(context);
            // Redraws the visible rows so getView works out each new icon again from the replaced
            // set.
            this.notifyDataSetChanged();
        }
    }
}
