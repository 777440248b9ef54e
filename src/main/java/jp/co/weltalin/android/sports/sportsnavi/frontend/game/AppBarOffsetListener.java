/*
 * Uses the app bar's vertical offset to switch pull-to-refresh on or off and to show or hide a
 * header view. Each offset is stored as a tag on the SwipeRefreshLayout, where
 * SwipeRefreshPageListener reads it again when a page swipe ends. Refresh is enabled only while
 * the offset is 0, and the header is visible only while the bar is fully collapsed.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.databinding.GameDetailBinding;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final View headerView;
    private final SwipeRefreshLayout swipeRefreshLayout;

    public AppBarOffsetListener(GameDetailBinding gameDetailBinding) {
        // トグル処理用のlayout要素
        headerView = gameDetailBinding.toolbarLayout.headerView;
        swipeRefreshLayout = gameDetailBinding.swipeRefresh;
    }
    /**
     * Cached total scroll range for the collapse test; it stays 0 until the first callback.
     */
    private int lastTotalScrollRange = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (headerView == null || swipeRefreshLayout == null) {
            return;
        }
        if (lastTotalScrollRange != appBarLayout.getTotalScrollRange()) {
            lastTotalScrollRange = appBarLayout.getTotalScrollRange();
        }
        // 最初の状態ではi == 0
        // ほかの状態ということはappBarLayoutが変形するということなので、swipeを無効化する
        swipeRefreshLayout.setTag(R.string.game_detail_swipe_tag_header_offset, i);
        swipeRefreshLayout.setEnabled(i == 0);

        // i は appbarがスクロールした時にマイナス値
        // そのマイナス値とgetTotalScrollRangeが等しい時にappbarがスクロールしきった状態になる
        boolean scrolledAppBar = lastTotalScrollRange + i == 0;

        if (scrolledAppBar) {
            headerView.setVisibility(View.VISIBLE);
        } else if(headerView.getVisibility() == View.VISIBLE){
            headerView.setVisibility(View.INVISIBLE);
        }
    }
}
