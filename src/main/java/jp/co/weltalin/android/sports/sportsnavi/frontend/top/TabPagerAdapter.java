/*
 * Supplies a ViewPager with one GenreTabsFragment per tab from TabConfigManager, keyed by tab name
 * and titled by the tab's title. The tab list is copied once in the constructor, so a changed tab
 * configuration needs a new adapter. Because getItemPosition always returns POSITION_NONE, a data
 * set change makes the pager drop and rebuild every page.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.top;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.genre.GenreTabsFragment;

import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSTabObject;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Snapshot of the configured tabs, filled only by loadTabs from the constructor; getCount,
     * getItem and getPageTitle all read this same list.
     */
    private List<YJSSTabObject> tabs = new ArrayList<>();

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        loadTabs(context);
    }

    private void loadTabs(Context context) {
        // Clearing first keeps the list equal to the current configuration with no leftover
        // entries.
        tabs.clear();
        for (YJSSTabObject tab : TabConfigManager.getInstance(context).getTabs()) {
            tabs.add(tab);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie between 0 and getCount() - 1; each page gets a new fragment built
        // from the tab's name.
        return GenreTabsFragment.newInstance(tabs.get(position).name);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as gone, so after a change no fragment is kept at its old
        // position.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
