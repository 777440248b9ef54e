/*
 * Timeline tab list: the loader fetches the tab group for this genre through TabDataLoader, with
 * the page number set to display plus one. On top of the base list it subscribes to player events
 * and filters them by this fragment's cache key. It posts header offsets through EventPoster after
 * scrolling, on resume, on becoming visible and on matching player events. A ViewingData event
 * whose content sub-id equals the key opens the player activity. The first rebuild posts the key
 * alone, and destroying the view sends -1 with the key to the player manager.
 */
package app.article;

import android.content.ActivityNotFoundException;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.article2.EndlessScrollListener;
import app.event.EventPoster;
import app.player3.PlayerSession;
import app.player3.PlayerTagHolder;
import app.player3.ViewingData;
import app.push.TabDataLoader;
import app.refresh.VideoLoader;

import jp.co.weltalin.android.ymlv.YMLVPlayerActivity;
import jp.co.weltalin.android.ymlv.YMLVPlayerManager;

/**
 * タイムライン用の記事一覧。
 */
public class TimelineFragment extends ArticleListFragment {

    /**
     * このタイムラインのプレイヤー通知を処理する。表示中のときのみ。
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PlayerSession playerSession) {

        // Session events need both a matching tag and user visibility; tag-holder events below
        // need only the matching tag.
        if (getCacheKey().equals(playerSession.getPlayerTag()) && getUserVisibleHint()) {
            new EventPoster().postHeaderOffsetsFor(getContext());
        }
    }

    /**
     * このタイムラインのプレイヤー通知を処理する。
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PlayerTagHolder holder) {
        // Posts header offsets for a matching player tag whether or not the tab is visible.
        if (getCacheKey().equals(holder.getPlayerTag())) {
            new EventPoster().postHeaderOffsetsFor(getContext());
        }
    }

    /**
     * プレイヤー画面を起動する。
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ViewingData viewingData) {
        try {
            // The content sub-id is compared with this list's cache key, so only the timeline that
            // owns the content launches the player.
            if (getCacheKey().equals(viewingData.getData().contentSubId)) {
                YMLVPlayerActivity.launch(getActivity(), viewingData.getData(), false);
            }
        } catch (ActivityNotFoundException e) {
            // A missing player activity is printed and the event is otherwise dropped.
            e.printStackTrace();
        }
    }

    private String getCacheKey() {
        // Depends on genreId, which the base class sets to null in onDestroyView. After that this
        // returns timeline_timeline.
        return buildCacheKey(genreId);
    }

    /**
     * インスタンスを生成する。
     *
     * @param genreId ジャンルID
     * @return インスタンス
     */
    public static TimelineFragment newInstance(String genreId) {

        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(newGenreArgs(genreId));
        return fragment;
    }

    @Override
    protected VideoLoader createPresenter(String genreId) {

        return new VideoLoader(genreId, buildCacheKey(genreId)) {

            @Override
            protected void render(int display, int adIndex) {

                new TabDataLoader().loadTabGroup(
                        genreId,
                        display + 1,
                        createCallback(adIndex, TimelineFragment.this.getContext()));
            }
        };
    }

    /**
     * Keeps the base class's load-more check and posts header offsets on every scroll callback.
     */
    protected class TimelineScrollListener extends LoadMoreListener {

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {

            super.onScrolled(recyclerView, dx, dy);
            new EventPoster().postHeaderOffsetsFor(TimelineFragment.this.getContext());
        }
    }

    @NonNull
    @Override
    protected EndlessScrollListener createLoadMoreListener() {

        // Used by the base class in setupRecyclerView in place of the plain load-more listener.
        return new TimelineScrollListener();
    }

    @Override
    protected String buildCacheKey(String genreId) {

        // For example, g1 gives g1_timeline and null gives timeline_timeline.
        String key = genreId == null ? "timeline" : genreId;
        return key + "_timeline";
    }

    @Override
    protected void onFirstDataLoaded() {

        // Runs each time the list is rebuilt from a bundle, not only on the first load.
        new EventPoster().postKeyOnly(getCacheKey());
    }

    @Override
    public void onDestroyView() {
        // super で genreId が破棄されるため先にキーを取得する
        String cacheKey = getCacheKey();
        super.onDestroyView();
        // The key captured before super keeps the genre; computed after super it would be
        // timeline_timeline.
        YMLVPlayerManager.getInstance().sendEvent(-1, cacheKey);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header offsets are posted again each time the fragment resumes.
        new EventPoster().postHeaderOffsetsFor(getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        EventPoster poster = new EventPoster();
        // Becoming visible posts header offsets; becoming hidden posts an empty event.
        if (isVisibleToUser) {
            poster.postHeaderOffsetsFor(getContext());
        } else {
            poster.postEmptyEvent();
        }
    }
}
