/*
 * Feeds a ViewPager with one GameDetailWebFragment per AdGroup.Entry, passing the entry's url, its
 * index and its body as the no-data text. Only the page at initialPosition is flagged as default,
 * so only that fragment loads as soon as its view is created; the others load when they are first
 * shown. Tab titles come from each entry's title.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ad.AdGroup;

import java.util.List;

class GameDetailPagerAdapter extends FragmentStatePagerAdapter {
    private final List<AdGroup.Entry> items;
    private final int initialPosition;
    GameDetailPagerAdapter(FragmentManager fm, List<AdGroup.Entry> items, int initialPosition) {
        super(fm);
        this.items = items;
        this.initialPosition = initialPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // 表示されているPOSITIONから判断する
        boolean isDefault = position == initialPosition;
        AdGroup.Entry item = items.get(position);
        return GameDetailWebFragment.newInstance(item.url, position, isDefault, item.body);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AdGroup.Entry item = items.get(position);
        return item.title;
    }

}
