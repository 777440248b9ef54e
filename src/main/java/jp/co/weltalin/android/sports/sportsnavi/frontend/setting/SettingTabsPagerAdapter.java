/*
 * Fixed two-page adapter: position 0 is GenreTabsFragment and any other position is
 * LeagueTabsFragment, with page titles taken from string resources.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT caps off-screen pages at STARTED, so only the visible page
 * is resumed.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * The two pages of the tab selection screen: genre tabs (page 0) and the leagues whose team tabs
 * can be chosen (page 1, which "should_select_team" opens).
 */
public class SettingTabsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    public SettingTabsPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The application context outlives the screen, so keeping it does not hold on to the
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager has no fragment for the position,
        // so a restored page is reused rather than rebuilt here.
        return position == 0 ? new GenreTabsFragment() : new LeagueTabsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(
                position == 0 ? R.string.tabs_edit_page_genre : R.string.tabs_edit_page_team);
    }
}
