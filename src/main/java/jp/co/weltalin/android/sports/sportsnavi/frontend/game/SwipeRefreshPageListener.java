/*
 * Keeps pull-to-refresh off while the ViewPager is changing pages. On each scroll-state change,
 * refresh is enabled only when the pager is idle and the app-bar offset tag written by
 * AppBarOffsetListener reads 0. The wasDragging flag is set when a change starts without a drag,
 * as from a tab tap, and cleared when a page is selected.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import jp.co.weltalin.android.sports.sportsnavi.R;

/**
 * 左右スクロールをするViewPagerのイベントから
 * SwipeRefreshLayoutの制御を行う
 */
class SwipeRefreshPageListener implements ViewPager.OnPageChangeListener {
    private final SwipeRefreshLayout refreshLayout;

    SwipeRefreshPageListener(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    private int lastPageState;
    private boolean wasDragging;

    /**
     * A missing tag or a non-Integer value counts as a nonzero offset, so refresh stays off until
     * AppBarOffsetListener has reported at least once.
     */
    private boolean isHeaderOffsetZero() {
        if (refreshLayout == null) {
            return false;
        }

        Object tagObj = refreshLayout.getTag(R.string.game_detail_swipe_tag_header_offset);
        // appBarLayoutのscrollOffset取得
        if (tagObj instanceof Integer) {
            if ((int) tagObj == 0) {
                return true;
            }
        }
        return false;
    }

    private void setRefreshEnabled(boolean isAppBarOffsetZero) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(isAppBarOffsetZero);
        }
    }

    /**
     * Scroll positions are not needed; only state changes switch refresh on or off.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 遷移先ページがUserScrollではない場合
        // （タブをタップして遷移させた時などで下記の条件式を満たす）
        if ((lastPageState == ViewPager.SCROLL_STATE_IDLE && state == ViewPager.SCROLL_STATE_SETTLING)) {
            wasDragging = true;
        }
        lastPageState = state;

        // State 0 is SCROLL_STATE_IDLE, so refresh is always off while dragging or settling; e.g.
        // idle with offset -40 also turns it off.
        setRefreshEnabled(state == 0 && isHeaderOffsetZero());
    }

    @Override
    public void onPageSelected(int i) {
        if (wasDragging) {
            wasDragging = false;
        }
    }
}
