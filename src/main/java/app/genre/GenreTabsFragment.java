/*
 * Shows one genre's tab strip and the content of the selected submenu. onCreateView looks up the
 * genre's Tab from the genre_id argument, builds one tab per menu with the menu as its tag,
 * restores the saved or existing selection, and puts a child fragment matching the menu type into
 * the container. Selecting a tab saves the choice, replaces the child and sends a screen event for
 * native menus. Visibility hints are passed to the shown child, and pendingLoad defers the first
 * page view from onViewCreated to onResume.
 */
package app.genre;

import app.databinding.FragmentTabContentBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import app.links.AnalyticsTracker;
import app.push.TabRepository;
import app.tracking.GenreTracker;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.AppStateStore;
import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.InnerWebViewFragment;
import jp.co.weltalin.android.sports.sportsnavi.MenuItemListFragment;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ListMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.NativeMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.TabMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.WebMenu;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.special.SpecialContentTab;
import jp.co.weltalin.android.sports.sportsnavi.frontend.tab.TabMenuItemView;

/**
 * ジャンルのタブとその内容を表示するFragment
 */
public class GenreTabsFragment extends BaseFragment {

    /**
     * Null before onCreateView and after onDestroyView; getSelectedTabMenu and propagateVisibility
     * check for that, while the other view helpers assume a live view.
     */
    private FragmentTabContentBinding binding;

    /**
     * Created only for non-special tabs in setupTabs and cleared in onDestroyView.
     */
    @Nullable
    private GenreTracker pagerAdapter;
    /**
     * Set when the view is created while visible, so onResume sends that first page view once and
     * then clears the flag.
     */
    private boolean pendingLoad = false;

    /**
     * Only a selected native menu reaches notifyActivity; web or list menus and a missing
     * selection do nothing.
     */
    private void checkNativeMenu() {
        final TabMenu menu = getSelectedTabMenu();
        if (!(menu instanceof NativeMenu)) {
            return;
        }
        notifyActivity();
    }

    @Nullable
    private TabMenu getSelectedTabMenu() {
        if (binding == null) {
            return null;
        }
        // TabLayout reports -1 when no tab is selected; that case and 0 both use the first tab.
        int selectedTabIndex = binding.tabLayout.getSelectedTabPosition() > 0 ? binding.tabLayout.getSelectedTabPosition() : 0;
        final TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(selectedTabIndex);
        // createTabItem stores each TabMenu as its tab's tag; any other tag gives null.
        if (selectedTab != null && selectedTab.getTag() != null && selectedTab.getTag() instanceof TabMenu) {
            return ((TabMenu) selectedTab.getTag());
        } else {
            return null;
        }
    }

    private String getGenreId() {
        // Needs the arguments set by newInstance; without them getArguments() is null.
        return getArguments().getString("genre_id");
    }

    public static GenreTabsFragment newInstance(String genreId) {
        GenreTabsFragment f = new GenreTabsFragment();
        final Bundle args = new Bundle();
        args.putString("genre_id", genreId);
        f.setArguments(args);
        return f;
    }

    /**
     * 表示中の子Fragmentに表示状態を伝える。
     *
     * @param visible ユーザーに見えているかどうか
     */
    private void propagateVisibility(boolean visible) {
        if (binding == null) {
            return;
        }
        // Looked up by container id, so only the child currently shown there gets the hint.
        final Fragment f = getChildFragmentManager().findFragmentById(binding.contentContainer.getId());
        if (f == null) {
            return;
        }
        f.setUserVisibleHint(visible);
    }

    private void sendPageView() {
        final TabMenu menu = getSelectedTabMenu();
        if (!(menu instanceof NativeMenu)) {
            return;
        }
        String screenName;
        NativeMenu nativeMenu = (NativeMenu) menu;
        // Maps the native menu kind to a screen name; NEWS, COLUMN and ARTICLES all share
        // list-article.
        switch (nativeMenu.getKind()) {
            case PICKUP:
                screenName = "list-pickup";
                break;
            case WHOLE:
                screenName = "list-genre";
                break;
            case TODAY_SCHEDULE:
                screenName = "list-todaySchedule";
                break;
            case SPECIAL:
                screenName = "list-special";
                break;
            case NEWS:
            case COLUMN:
            case ARTICLES:
                screenName = "list-article";
                break;
            case SCORE:
                // SCORE sends its event here and falls through to the default return, so it is
                // sent once; unlisted kinds send nothing.
                sendTrackingEvent("list-score");
            default:
                return;
        }
        sendTrackingEvent(screenName);
    }

    private void sendTrackingEvent(final String screenName) {
        // Every screen event carries the genre id and the same fixed source label.
        AnalyticsTracker.trackScreenWithContent(screenName, getGenreId(), "sportsnavi_app");
    }

    private void showSelectedFragment() {
        final TabMenu menu = getSelectedTabMenu();
        Fragment f = createFragmentFor(menu);
        // createFragmentFor gives null for a null or unsupported menu; the container then keeps
        // its current child.
        if (menu == null || f == null) {
            return;
        }
        // Tagged with the menu id, which onCreateView reads back as the selection when a child
        // already exists.
        getChildFragmentManager().beginTransaction()
                .replace(binding.contentContainer.getId(), f, menu.getId())
                .commit();
    }

    private void showTabs() {
        // Only INVISIBLE views are changed, so a view set to GONE stays GONE.
        if (binding.tabLayout.getVisibility() == View.INVISIBLE) {
            binding.tabLayout.setVisibility(View.VISIBLE);
        }
        if (binding.tabContent.getVisibility() == View.INVISIBLE) {
            binding.tabContent.setVisibility(View.VISIBLE);
        }
    }

    private void hideTabs() {
        // Only VISIBLE views are changed; GONE views are left as they are.
        if (binding.tabLayout.getVisibility() == View.VISIBLE) {
            binding.tabLayout.setVisibility(View.INVISIBLE);
        }
        if (binding.tabContent.getVisibility() == View.VISIBLE) {
            binding.tabContent.setVisibility(View.INVISIBLE);
        }
    }

    private void setupTabs(final LayoutInflater inflater, final ViewGroup container, final Tab tab, final String savedState) {
        boolean hasSelectedMenu = false;
        for (TabMenu menu : tab.getMenus()) {
            // Only the first menu whose id equals savedState is selected, so duplicate ids still
            // select one tab; a null savedState matches nothing.
            boolean selected = menu.getId().equals(savedState) && !hasSelectedMenu;
            if (selected) {
                hasSelectedMenu = true;
            }
            TabLayout.Tab item = createTabItem(inflater, container, menu, selected);
            binding.tabLayout.addTab(item);
        }
        // Special content tabs have their tabs built but hidden, with no tracker and no selection
        // listener, so selection changes never reach the handling below.
        if (tab instanceof SpecialContentTab) {
            hideTabs();
        } else {
            this.pagerAdapter = new GenreTracker(getContext(), getGenreId());
            // Clamps -1 (no selection) to 0 before passing it to the tracker; with a restored
            // selection at index 2 the tracker gets 2.
            int idx = Math.max(binding.tabLayout.getSelectedTabPosition(), 0);
            this.pagerAdapter.trackTabs(tab.getMenus(), idx);
            this.pagerAdapter.trackCurrent(idx);

            showTabs();
            // Added after the tabs are built, so the initial selection does not fire it;
            // onCreateView shows the first child instead.
            binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                // Rebinds the custom view for both the selected and unselected state; only
                // selection saves the choice, swaps the content and tracks it.
                private void handleTabSelection(final TabLayout.Tab tab, final boolean selected) {
                    if (!(tab.getTag() instanceof TabMenu)) {
                        return;
                    }
                    TabMenu menu = (TabMenu) tab.getTag();
                    View tabView = tab.getCustomView();
                    if (!(tabView instanceof TabMenuItemView)) {
                        return;
                    }
                    ((TabMenuItemView) tabView).bindMenu(menu, selected);
                    if (selected) {
                        TabConfigManager configManager = new TabConfigManager();
                        // Stores the chosen menu id for this genre.
                        configManager.saveSubmenuType(getContext(), getGenreId(), menu.getId());
                        showSelectedFragment();
                        checkNativeMenu();
                        sendPageView();
                    }
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Reports the new position to the tracker before the tab is rebound and the
                    // content is swapped.
                    GenreTabsFragment.this.pagerAdapter.trackTabIndex(tab.getPosition());
                    handleTabSelection(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    handleTabSelection(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    private TabLayout.Tab createTabItem(LayoutInflater inflater, ViewGroup container, TabMenu menu, boolean selected) {
        // Inflated without attaching; the tab holds it as its custom view, and the tag lets later
        // lookups recover the TabMenu.
        TabMenuItemView item = (TabMenuItemView) inflater.inflate(R.layout.layout_tab_menu_item, container, false);
        item.bindMenu(menu, selected);
        TabLayout.Tab tab = binding.tabLayout.newTab().setCustomView(item);
        tab.setTag(menu);
        if (selected) {
            tab.select();
        }
        return tab;
    }

    private Fragment createFragmentFor(@Nullable TabMenu menu) {
        if (menu instanceof NativeMenu) {
            return AppStateStore.createFragment(getGenreId(), (NativeMenu) menu);
        } else if (menu instanceof WebMenu) {
            return InnerWebViewFragment.newInstance(((WebMenu) menu).getUrl());
        } else if (menu instanceof ListMenu) {
            return MenuItemListFragment.newInstance(getGenreId(), menu.getId());
        }
        // Reached for a null menu or any TabMenu that is not native, web or list.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTabContentBinding.inflate(inflater, container, false);
        Tab tab = new TabRepository().findTabById(getContext(), getGenreId());
        if (tab == null) {
            // A missing tab is reported to the hosting activity; the empty binding root is still
            // returned.
            getBaseActivity().onTabNotFound();
        } else {
            // A child already in the container is kept, and its tag is used as the selection
            // instead of the saved one.
            Fragment f = getChildFragmentManager().findFragmentById(binding.contentContainer.getId());
            if (f == null) {
                // 保存されている選択状態を取得してタブをセットアップ。
                String savedState = TabConfigManager.getInstance(getContext()).getSelectedSubmenuType(getContext(), tab);
                setupTabs(inflater, container, tab, savedState);
                showSelectedFragment();
            } else {
                // 既存の子Fragmentのタグを選択状態としてタブをセットアップ。
                setupTabs(inflater, container, tab, f.getTag());
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so the view-guarded helpers find no view after destruction.
        binding = null;
        pagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the page view that onViewCreated deferred, only while still visible.
        if (getUserVisibleHint() && pendingLoad) {
            sendPageView();
            pendingLoad = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean hint = getUserVisibleHint();
        if (hint) {
            // Page view is held back until onResume through pendingLoad.
            checkNativeMenu();
            pendingLoad = true;
        }
        propagateVisibility(hint);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only on a hidden-to-visible change with a view present; this runs before super,
        // because afterwards getUserVisibleHint already returns the new value.
        if (getView() != null && !getUserVisibleHint() && isVisibleToUser) {
            checkNativeMenu();
            sendPageView();
        }
        super.setUserVisibleHint(isVisibleToUser);
        propagateVisibility(isVisibleToUser);
    }

}
