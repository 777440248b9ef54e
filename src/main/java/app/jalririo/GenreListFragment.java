/*
 * Shows a genre's pickup list in a swipe-to-refresh RecyclerView and reacts to EventBus events.
 * onCreateView builds the adapter, loader and loggers and registers for events. onViewCreated, app
 * resume, the error dialog's reload button and pull-to-refresh each ask the TopPanelLoader to
 * load. Results arrive as events: ResultListHolder replaces the list, NewsListHolder appends to it
 * and ErrorEvent shows an alert. Player events repost bar offsets or launch the player for
 * matching content sub ids, and onDestroyView unregisters and nulls the fields the handlers use.
 */
package app.jalririo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.ContentItem;

import jp.co.weltalin.android.ymlv.YMLVPlayerManager;

import app.databinding.PickupFragmentBinding;
import app.article2.EndlessScrollListener;
import app.event.EventPoster;
import app.event.ErrorEvent;
import app.event.RetryEvent;
import app.event.GameListHolder;
import app.event.NewsListHolder;
import app.event.ResultListHolder;
import app.event.SingleItemHolder;
import app.links.AnalyticsTracker;
import app.player3.PlaybackData;
import app.player3.PlayerSession;
import app.player3.PlayerTagHolder;
import app.player3.StreamData;
import app.player3.ViewingData;
import app.push.TabBarMeasure;
import app.refresh.TopPanelLoader;
import app.tracking.ArticleLog;
import app.tracking.ModuleTracker;
import app.tracking.PickupLog;
import app.tracking.WbcPageTracker;
import app.tracking.WorldCupTracker;

/**
 * Pickup.
 */
public class GenreListFragment extends BaseFragment
  implements SwipeRefreshLayout.OnRefreshListener {

  /** View binding. */
  private PickupFragmentBinding binding;
  /** Adapter. */
  private ItemAdapter adapter;
  /** Loader. */
  private TopPanelLoader repository;
  /** Logger. */
  private PickupLog newsLoader;
  /** Logger. */
  private ArticleLog pickupLoader;
  /** Logger. */
  private WorldCupTracker topPanelLoader;
  /** Logger. */
  private WbcPageTracker headlineLoader;

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ArticleLog.ArticleLogEntry entry) {
    // A click entry is logged only when the loader accepts it for pickup, and its extras map goes
    // along with category, type and subtype.
    if (repository.isPickupEnabled(entry)) {
      pickupLoader.logClickWithMap(entry.getCategory(), entry.getType(), entry.getSubtype(),
        entry.getExtras());
    }
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ArticleLog.ArticleLogSimpleEntry entry) {
    // Uses the same pickup filter as the click entry above, but passes no extras and calls
    // logViewAndSend.
    if (repository.isPickupEnabled(entry)) {
      pickupLoader.logViewAndSend(entry.getCategory(), entry.getType(), entry.getSubtype());
    }
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(PickupLog.PickupLinkA event) {
    // PickupLinkA is posted by a headline click in HeadlineViewBinder, and its key, value and
    // extra reach the pickup log without any filter.
    newsLoader.logClick(event.getKey(), event.getValue(), event.getExtra());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(PickupLog.PickupLinkB event) {
    // PickupLinkB is posted by HeadlineViewBinder.bindViewHolder, so this runs once for every bind
    // of a headline row, including rebinds of recycled rows while scrolling.
    newsLoader.logClickAndSend(event.getKey(), event.getValue(), event.getExtra());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ModuleTracker.LinkData event) {
    // topPanelLoader holds a WorldCupTracker, and the link and its position are passed straight
    // through.
    topPanelLoader.trackLink(event.getClLink(), event.getClPosition());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ModuleTracker.LinkPositionData event) {
    topPanelLoader.trackLinkAndFlush(event.getClLink(), event.getClPosition());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ErrorEvent event) {
    // The spinner is stopped as well, so a failed pull-to-refresh does not keep spinning.
    showErrorDialog();
    stopRefreshing();
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(RetryEvent event) {
    getContext();
    adapter.getBottomCount();
    // Always ends in a NullPointerException.
    throw null;
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(SingleItemHolder holder) {
    // The single item goes back to the loader, which handles it with the current context.
    repository.onResult(getContext(), holder.getItem());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(GameListHolder holder) {
    // Game items are passed to the loader together with the adapter's current titles.
    repository.buildList(getContext(), holder.getItems(), adapter.getTitles());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(NewsListHolder holder) {
    // Appends a page to the bottom of the list and leaves the refresh spinner alone.
    onListLoaded(holder.getItems());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ResultListHolder holder) {
    // A full result replaces the list, and only after that is the refresh spinner released.
    showList(holder.getItems());
    stopRefreshing();
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(PlayerSession session) {
    // Offsets are reposted only for the pickup or toppanel tag and only while the fragment is
    // marked visible to the user. The PlayerTagHolder handler below skips the visibility check.
    final boolean matchesPickup = "pickup".equals(session.getPlayerTag());
    final boolean matchesTopPanel = "toppanel".equals(session.getPlayerTag());
    if ((matchesPickup || matchesTopPanel) && getUserVisibleHint()) {
      refreshAd();
    }
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(PlayerTagHolder holder) {
    final boolean matchesPickup = "pickup".equals(holder.getPlayerTag());
    final boolean matchesTopPanel = "toppanel".equals(holder.getPlayerTag());
    if (matchesPickup || matchesTopPanel) {
      refreshAd();
    }
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(PlaybackData holder) {
    // Playback data launches the player only when its content sub id is pickup. The ViewingData
    // handler below does the same, and StreamData matches toppanel instead.
    if (!"pickup".equals(holder.getData().contentSubId)) return;
    YMLVPlayerManager.getInstance().launchPlayer(getActivity(), holder.getData());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(ViewingData holder) {
    if (!"pickup".equals(holder.getData().contentSubId)) return;
    YMLVPlayerManager.getInstance().launchPlayer(getActivity(), holder.getData());
  }

  @org.greenrobot.eventbus.Subscribe
  public void onEvent(StreamData holder) {
    if (!"toppanel".equals(holder.getData().contentSubId)) return;
    YMLVPlayerManager.getInstance().launchPlayer(getActivity(), holder.getData());
  }

  /**
   Genre ID.

   @return ID string.
   */
  private String getGenreId() {
    // The id is stored by newInstance, and a fragment created some other way has no arguments to
    // read it from.
    return getArguments().getString("genre_id");
  }

  /**
   Creates the on scroll listener.

   @return Listener.
   */
  @NonNull private EndlessScrollListener createScrollListener() {
    return new EndlessScrollListener() {

      @Override protected void onLoadMore() {
        // Each time the endless scroller asks for more, the loader requests the next list using
        // the user key.
        GenreListFragment.getRepository(GenreListFragment.this)
          .requestList(GenreListFragment.this.getBaseActivity().getUserKey());
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll step also reposts the bar offsets through refreshAd.
        onScrollUpdate(GenreListFragment.this);
      }
    };
  }

  /**
   Callback for error dialog.

   @param dialog Dialog interface.
   @param which  Selection index.
   */
  private void onReloadClick(DialogInterface dialog, int which) {
    // The shared dialog flag is cleared first, even when the activity is gone and nothing is
    // reloaded.
    YJSSBaseActivity.setDialogShowing(false);
    if (getBaseActivity() == null) return;
    repository.loadIfAllowed(getContext(), getBaseActivity().getSessionKey());
  }

  /**
   Callback for error dialog.

   @param dialog Dialog interface.
   @param which  Selection index.
   */
  private static void onOkClick(DialogInterface dialog, int which) {
    // The OK button only clears the shared dialog flag.
    YJSSBaseActivity.setDialogShowing(false);
  }

  /**
   Callback for error dialog.

   @param dialog Dialog interface.
   */
  private static void onCancelDismiss(DialogInterface dialog) {
    // Cancelling the dialog clears the same flag as the OK button.
    YJSSBaseActivity.setDialogShowing(false);
  }

  /**
   Fragment creator.

   @param genreId ID string.
   @return Instance.
   */
  public static Fragment newInstance(String genreId) {
    // The genre id is stored in the arguments bundle so that getGenreId can read it back later.
    Bundle bundle = new Bundle();
    bundle.putString("genre_id", genreId);
    GenreListFragment fragment = new GenreListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   Posts the bar offsets depending on window focus.
   */
  private void refreshAd() {
    final Context ctx = getContext();
    // Returns early when the fragment is detached, because both the context and the activity are
    // needed.
    if (ctx == null) return;
    final Activity activity = getActivity();
    if (activity == null) return;
    final TabBarMeasure measure = new TabBarMeasure();
    final int top = measure.getTopBarHeight(ctx);
    final int main = measure.getMenuItemHeight(ctx);
    // The same two heights go out as header offsets while the activity window has focus, and as
    // footer offsets otherwise.
    if (activity.hasWindowFocus()) {
      new EventPoster().postHeaderOffsets(top, main);
    } else {
      new EventPoster().postFooterOffsets(top, main);
    }
  }

  /**
   Sends a page view.
   */
  private void trackPageView() {
    // Sends the same fixed screen and content names for every genre.
    AnalyticsTracker.trackScreenWithContent("list-pickup", "top", "sportsnavi_app");
  }

  /**
   Sets the recycler view.

   @param binding Generated.
   @param adapter Instance.
   */
  private void setupRecyclerView(@NonNull PickupFragmentBinding binding,
    @NonNull RecyclerView.Adapter adapter) {
    // A fixed size tells RecyclerView that changes in adapter content do not change its own size.
    binding.pickupRecyclerView.setHasFixedSize(true);
    binding.pickupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // This one listener drives both paging and the ad offset updates.
    binding.pickupRecyclerView.addOnScrollListener(createScrollListener());
    binding.pickupRecyclerView.addItemDecoration(new ArticleItemDecoration(
      ContextCompat.getDrawable(getContext(), R.drawable.divider_article_list)));
    binding.pickupRecyclerView.setAdapter(adapter);
    binding.pickupSwipeRefresh.setColorSchemeResources(R.color.primary_dark);
    // The fragment itself is the refresh listener, and clearRefreshListener removes it in
    // onDestroyView.
    binding.pickupSwipeRefresh.setOnRefreshListener(this);
  }

  /**
   Shows the data error alert, with a reload button when the list is empty.
   */
  private void showErrorDialog() {
    DialogInterface.OnClickListener clickListener;
    DialogInterface.OnCancelListener cancelListener;
    String positiveButtonMessage;
    // With an empty list, the single button reloads and the dialog gets no cancel listener. With
    // items showing, OK or cancel only clears the dialog flag. A null adapter also takes the OK
    // branch.
    if (adapter != null && adapter.getItemCount() == 0) {
      positiveButtonMessage = getString(R.string.common_dialog_button_reload);
      clickListener = (dialog, which) -> onReloadClick(dialog, which);
      cancelListener = null;
    } else {
      positiveButtonMessage = getString(R.string.common_dialog_button_ok);
      clickListener = (dialog, which) -> onOkClick(dialog, which);
      cancelListener = (dialog) -> onCancelDismiss(dialog);
    }
    showAlertDialog(getString(R.string.common_data_get_error), positiveButtonMessage,
      clickListener, null, null, cancelListener);
  }

  /**
   Loads data.

   @param list List data.
   */
  private synchronized void onListLoaded(List<ContentItem> list) {
    // Runs under the fragment's lock. Every appended page notifies the activity and sends a page
    // view before its items are added.
    notifyActivity();
    trackPageView();
    adapter.addBottomItems(list);
  }

  /**
   Loads top data.

   @param list List data.
   */
  private void showList(List<ContentItem> list) {
    // The activity is notified and a page view is sent only during a pull-to-refresh or when items
    // are already shown. For example, a first load with no spinner and 0 items skips both.
    if (binding.pickupSwipeRefresh.isRefreshing() || adapter.getItemCount() > 0) {
      notifyActivity();
      trackPageView();
    }
    // Both loggers are replaced with new instances for the same genre on every full list.
    newsLoader = new PickupLog(getContext(), getGenreId());
    pickupLoader = new ArticleLog(getContext(), getGenreId());
    // Clearing before addTopItems makes this a full replacement, not a merge.
    adapter.clearItems();
    adapter.addTopItems(list);
    // Hides the initial loading view once a full list has arrived.
    binding.loadingBinding.loadingView.setVisibility(View.GONE);
  }

  /* package */ static TopPanelLoader getRepository(GenreListFragment fragment) {
    // Static accessor that lets the anonymous scroll listener reach the loader.
    return fragment.repository;
  }

  /* package */ static void onScrollUpdate(GenreListFragment fragment) {
    // Lets the scroll listener trigger refreshAd.
    fragment.refreshAd();
  }

  private void clearRefreshListener(@NonNull PickupFragmentBinding binding) {
    binding.pickupSwipeRefresh.setOnRefreshListener(null);
  }

  /**
   Releases refresh state.
   */
  @MainThread
  private void stopRefreshing() {
    // Changes the spinner only when it is actually spinning.
    if (binding.pickupSwipeRefresh.isRefreshing()) {
      binding.pickupSwipeRefresh.setRefreshing(false);
    }
  }

  @Override protected void onAppResumed() {
    // On resume, loads with the session key through loadIfAllowed.
    repository.loadIfAllowed(getContext(), getBaseActivity().getSessionKey());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
    binding = PickupFragmentBinding.inflate(inflater, container, false);
    adapter = new ItemAdapter(getContext());
    // The scroll listener added here reads the repository only when it fires, so creating the
    // repository below is still in time.
    setupRecyclerView(binding, adapter);

    repository = new TopPanelLoader();
    newsLoader = new PickupLog(getContext(), getGenreId());
    pickupLoader = new ArticleLog(getContext(), getGenreId());
    topPanelLoader = new WorldCupTracker(getContext());
    headlineLoader = new WbcPageTracker(getContext());

    // The check comes first because EventBus throws when the same subscriber registers twice.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    return binding.getRoot();
  }

  @Override public void onDestroyView() {
    // The spinner is stopped and events are unregistered before the fields are nulled, so later
    // events no longer reach handlers that use them.
    stopRefreshing();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    clearRefreshListener(binding);
    adapter.clearTracking();
    binding = null;
    adapter = null;
    repository = null;
    newsLoader = null;
    pickupLoader = null;
    // Sends -1 for each of the two player tags this fragment handles.
    YMLVPlayerManager.getInstance().sendEvent(-1, "pickup");
    YMLVPlayerManager.getInstance().sendEvent(-1, "toppanel");
    super.onDestroyView();
  }

  @Override public void onRefresh() {
    // Pull-to-refresh uses the user key with loadIfNotLocked. Create, resume and reload use the
    // session key with loadIfAllowed instead.
    final String sessionKey = getBaseActivity().getUserKey();
    repository.loadIfNotLocked(getContext(), sessionKey);
  }

  @Override
  public void onViewCreated(View view, Bundle savedState) {
    super.onViewCreated(view, savedState);
    // The first load starts here, once onCreateView has built the repository and the view exists.
    repository.loadIfAllowed(getContext(), getBaseActivity().getSessionKey());
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    final EventPoster poster = new EventPoster();
    // Becoming visible reposts the bar offsets, and becoming hidden posts an empty event instead.
    if (isVisibleToUser) {
      refreshAd();
    } else {
      poster.postEmptyEvent();
    }
  }
}
