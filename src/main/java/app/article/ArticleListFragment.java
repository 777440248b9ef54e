/*
 * Abstract article-list screen that combines a RecyclerView, pull-to-refresh and endless
 * scrolling. Each subclass supplies a VideoLoader through createPresenter and a list key through
 * buildCacheKey. Results and errors arrive as EventBus events: EntryBundle and StringMatcher
 * events are accepted only when they match this fragment's key. showArticles then rebuilds the
 * adapter list or appends to it. Item factories post log entries to EventBus on bind and click;
 * these return here and go to the ArticleLog tracker when the loader accepts them. onCreateView
 * builds the binding, adapter and loader and registers with EventBus, onViewCreated starts the
 * first load, and onDestroyView unregisters before clearing the fields.
 */
package app.article;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.ad.MatchListItem;
import app.article2.EndlessScrollListener;
import app.databinding.ArticleListBinding;
import app.event.EntryBundle;
import app.event.StringMatcher;
import app.links.AnalyticsTracker;
import app.refresh.VideoLoader;
import app.tracking.ArticleLog;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;

/**
 * 記事一覧用Fragment。
 * 記事の取得は、サブクラスが生成するVideoLoaderで行う。
 */
public abstract class ArticleListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ArticleListBinding binding;
    private ArticleAdapter adapter;
    private VideoLoader presenter;
    /**
     * Read from the arguments in onCreateView and set to null in onDestroyView; buildCacheKey is
     * called with it to filter events.
     */
    protected String genreId;
    /**
     * Replaced with a new ArticleLog each time a bundle rebuilds the list, and set to null in
     * onDestroyView.
     */
    private ArticleLog tracker;

    /**
     * EventBus経由で受け取った記事のクリックログ送信依頼を処理する。
     *
     * @see ArticleListFragment#onEvent(ArticleLog.ArticleLogSimpleEntry)
     *
     * @param entry ログ項目
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ArticleLog.ArticleLogEntry entry) {
        // Only entries the loader accepts are logged; entries from other lists' rows are ignored.
        if (presenter.matches(entry)) {
            tracker.logClickWithMap(entry.getCategory(),
                    entry.getType(),
                    entry.getSubtype(),
                    entry.getExtras());
        }
    }

    /**
     * EventBus経由で受け取った記事の表示ログ送信依頼を処理する。
     *
     * @see ArticleListFragment#onEvent(ArticleLog.ArticleLogEntry)
     *
     * @param entry ログ項目
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(ArticleLog.ArticleLogSimpleEntry entry) {
        if (presenter.matches(entry)) {
            tracker.logViewAndSend(entry.getCategory(), entry.getType(), entry.getSubtype());
        }
    }

    /**
     * データ取得エラーの通知を処理する。
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(StringMatcher matcher) {
        // Error events from other lists are ignored because the matcher is tested against this
        // fragment's own key.
        if (matcher.matches(buildCacheKey(genreId))) {
            showErrorDialog();
            // Note: SwipeRefreshLayoutも同期して閉じること。
            hideRefreshIndicator();
        }
    }

    /**
     * 記事一覧の受け取り
     */
    @SuppressWarnings("unused")
    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EntryBundle bundle) {

        // Bundles for other keys are dropped; the flag decides between rebuilding and appending.
        if (bundle.keyEquals(buildCacheKey(genreId))) {

            showArticles(bundle.getEntries(), bundle.isFlag());
            // Note: SwipeRefreshLayoutも同期して閉じること。
            hideRefreshIndicator();
        }
    }

    /**
     * Pull to refreshのリフレッシュ表示を閉じる。
     */
    @MainThread
    private void hideRefreshIndicator() {

        // Checked first so a refresh indicator that is not showing is left alone.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The shared dialog flag is cleared first, so it is reset even when the activity is gone and
     * the reload is skipped.
     */
    private void onReloadClicked(DialogInterface dialog, int which) {

        // フラグ初期化
        YJSSBaseActivity.setDialogShowing(false);

        // Without an activity there is no session key for the reload.
        if (getBaseActivity() == null) { return; }

        // 再取得
        presenter.loadIfReady(getContext(), getBaseActivity().getSessionKey());
    }

    private static void onOkClicked(DialogInterface dialog, int which) {
        YJSSBaseActivity.setDialogShowing(false);
    }

    private static void onCancelClicked(DialogInterface dialog) {
        YJSSBaseActivity.setDialogShowing(false);
    }

    /**
     * 記事一覧の画面表示を計測する。
     */
    private void trackListView() {
        // Reports the screen as list-article together with this fragment's genre id.
        AnalyticsTracker.trackScreenWithContent(
                "list-article",
                getGenreId(),
                "sportsnavi_app");
    }

    /**
     * 記事一覧を画面に表示する。
     *
     * @param entries 記事一覧
     * @param flag    true:一覧を作り直す / false:追加取得
     */
    private synchronized void showArticles(List<MatchListItem> entries, boolean flag) {

        // When flag is true the list is rebuilt: old rows are cleared, a new tracker is created,
        // and the screen is reported only if a pull-to-refresh is in progress. onFirstDataLoaded
        // runs before the new rows are added. When flag is false the rows are appended, and the
        // screen is reported only while the fragment is visible to the user.
        if (flag) {
            adapter.clearItems();
            tracker = new ArticleLog(getContext(), genreId);
            if (binding.refreshLayout.isRefreshing()) {
                notifyActivity();
                trackListView();
            }
            onFirstDataLoaded();
        } else {
            if (getUserVisibleHint()) {
                notifyActivity();
                trackListView();
            }
        }

        // 取得済みリスト更新
        adapter.addItems(entries);
        // A full data-set change, so every visible row is rebound and the decoration recomputes
        // its offsets.
        adapter.notifyDataSetChanged();

        // データなしの表示を制御
        if(adapter.getItemCount() == 0) {
            // getItemCount counts every view type, so a list holding only ad rows is not treated
            // as empty.
            binding.emptyText.setVisibility(View.VISIBLE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
        }

        // The error or empty layout is hidden whenever any bundle arrives, even an empty one.
        binding.emptyView.rootLayout.setVisibility(View.GONE);
    }

    private void setupRecyclerView(@NonNull ArticleListBinding binding,
                                   @NonNull RecyclerView.Adapter adapter) {

        // The list's size does not depend on its content, so RecyclerView can skip re-measuring it
        // when items change.
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        // The listener comes from an overridable factory method, so a subclass can replace it, as
        // TimelineFragment does.
        binding.list.addOnScrollListener(createLoadMoreListener());
        binding.list.addItemDecoration(new ArticleDividerDecoration(ContextCompat.getDrawable(
                getContext(),
                R.drawable.divider_article_list)));
        binding.refreshLayout.setColorSchemeResources(R.color.primary_dark);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    @MainThread
    private void showErrorDialog() {

        // 再取得またはOKボタン
        String buttonText;
        // Both listeners are chosen below depending on whether any articles are already shown.
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnCancelListener cancelListener;

        // If articles are shown, the dialog offers only OK and a cancel handler that clear the
        // dialog flag. Otherwise it offers Reload, which runs the loader again. A list holding
        // only types 5 and 9 counts as 0 articles and so gets Reload.
        if (adapter != null && adapter.countArticles() != 0) {
            // 表示中の記事がある場合
            buttonText = getString(R.string.common_dialog_button_ok);
            positiveListener = (dialog, which) -> onOkClicked(dialog, which);
            cancelListener = (dialog) -> onCancelClicked(dialog);
        } else {
            // 記事がない場合は再取得する
            buttonText = getString(R.string.common_dialog_button_reload);
            positiveListener = (dialog, which) -> onReloadClicked(dialog, which);
            cancelListener = null;
        }

        showAlertDialog(getString(R.string.common_data_get_error),
                buttonText,
                positiveListener,
                null,
                null,
                cancelListener);
    }



    /**
     * On reaching the end of the list, asks the loader for more, passing both the article count
     * and the total row count.
     */
    protected class LoadMoreListener extends EndlessScrollListener {

        @Override
        // 「最後の要素」検出時の処理
        protected void onLoadMore() {
            presenterOf(ArticleListFragment.this).refreshIfAllowed(
                    adapterOf(ArticleListFragment.this).countArticles(),
                    adapterOf(ArticleListFragment.this).getItemCount());
        }
    }

    // Note:　内部クラスのアクセスの都合上立てておく
    static ArticleAdapter adapterOf(ArticleListFragment f) {
        // Package-level static accessors let the inner listener reach the private fields.
        return f.adapter;
    }

    static VideoLoader presenterOf(ArticleListFragment f) {
        return f.presenter;
    }

    /**
     * Stores the genre id under genre_id, the key getGenreId reads back.
     */
    protected static Bundle newGenreArgs(String genreId) {

        Bundle arg = new Bundle();
        arg.putString("genre_id", genreId);
        return arg;
    }

    private void clearRefreshListener(@NonNull ArticleListBinding binding) {

        binding.refreshLayout.setOnRefreshListener(null);
    }
    /**
     * ジャンルIDに対応するローダーを生成する。
     *
     * @param genreId ジャンルID
     * @return インスタンス
     */
    protected abstract VideoLoader createPresenter(String genreId);

    /**
     * ジャンルIDを取得する。
     *
     * @return 初期化時の引数
     */
    protected String getGenreId() {

        // Needs arguments to be set, which each subclass's newInstance does through newGenreArgs.
        return getArguments().getString("genre_id");
    }

    /**
     * @return エンドレススクロールリスナ。
     */
    @NonNull
    protected EndlessScrollListener createLoadMoreListener() {

        return new LoadMoreListener();
    }
    /**
     * @param genreId ジャンルID
     *
     * @return キャッシュリストのキー
     */
    protected abstract String buildCacheKey(String genreId);

    /**
     * 一覧を作り直したときに {@link #showArticles(List, boolean)} から呼ばれるフック。
     */
    protected void onFirstDataLoaded() {
    }

    @Override
    protected void onAppResumed() {
        // Uses the same readiness-gated load as the first load in onViewCreated.
        presenter.loadIfReady(getContext(), getBaseActivity().getSessionKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ArticleListBinding.inflate(inflater, container, false);
        // The adapter must exist before setupRecyclerView attaches it and before any EntryBundle
        // event is handled.
        adapter = new ArticleAdapter(getContext());
        setupRecyclerView(binding, adapter);

        genreId = getGenreId();
        // Created after genreId is read, because the loader is given the cache key built from it.
        presenter = createPresenter(genreId);
        // The guard avoids the exception EventBus throws when the same subscriber is registered a
        // second time.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        // Hides the indicator and unregisters while binding still exists, so no event handler runs
        // after the fields below become null.
        hideRefreshIndicator();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        clearRefreshListener(binding);
        // Stops impression tracking kept by the adapter's base class before the adapter is
        // dropped.
        adapter.clearTracking();
        binding = null;
        genreId = null;
        adapter = null;
        tracker = null;

        super.onDestroyView();
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh uses loadIfIdle, while the first load and resume use loadIfReady.
        presenter.loadIfIdle(getContext(), getBaseActivity().getSessionKey());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The first load starts only once the view exists, so arriving results can update the
        // binding.
        presenter.loadIfReady(getContext(), getBaseActivity().getSessionKey());
    }
}
