/*
 * Shows one day's schedule for a genre in a RecyclerView with pull-to-refresh, and reacts to
 * results posted on the default EventBus. loadSchedule asks the ArticleLoader for the date
 * argument. A ChipListHolder event then delivers the items, a PlaceholderModel event shows an
 * error dialog, and an EmptyMarker event only ends loading. Each of these paths calls
 * finishLoading, which undoes the loading indicator that loadSchedule chose. Events arrive only
 * between onStart and onStop, and the fields set in onCreateView are cleared in onDestroyView.
 */
package schedule;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ad.AdItem;
import app.ad.SimpleAdItem;
import app.event.ChipListHolder;
import app.event.EmptyMarker;
import app.event.PlaceholderModel;
import app.event.ProgramClickEvent;
import app.links.WebIntentBuilder;
import app.refresh.ArticleLoader;
import app.tracking.TodaysScheduleTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;

public class TodayScheduleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  private ScheduleAdapter adapter;
  private SwipeRefreshLayout swipeRefreshLayout;
  private ArticleLoader tracker;
  private int programCount;
  private TodaysScheduleTracker loader;

  /**
   * 画面遷移でセットされる情報を保持するフラグメント
   */
  public static TodayScheduleFragment newInstance(String date, String genreId) {
    // The date and genre id travel in the arguments bundle, which survives fragment re-creation;
    // getDate and getGenreId read them back.
    Bundle args = new Bundle();
    args.putString("date", date);
    args.putString("genre_id", genreId);
    TodayScheduleFragment fragment = new TodayScheduleFragment();
    fragment.setArguments(args);

    return fragment;
  }
 
  @MainThread
  private void loadSchedule() {
    // During a swipe refresh the spinner already shows progress, so the root layout is detached
    // only for loads started another way.
    if (!swipeRefreshLayout.isRefreshing()) {
      RelativeLayout root = getView().findViewById(R.id.fragment_root);
      detachLayout(root);
    }

    tracker.loadArticle(getDate());
  }

  @Subscribe
  public void onEvent(PlaceholderModel ignore) {
    showErrorDialog();

    // A new tracker is made for each result, and it reports the count from the last successful
    // load, which is 0 if there was none yet.
    loader = new TodaysScheduleTracker(getContext(), getGenreId());
    loader.sendIndexRange(programCount);

    finishLoading();
  }

  @Subscribe
  public void onEvent(ProgramClickEvent event) {
    Intent intent = new WebIntentBuilder(event.getUrl()).setClearTop().toIntent(getActivity());
    startActivity(intent);

    // Relies on loader having been set by an earlier result event.
    loader.sendSelectedIndex(event.getIndex());
  }

  @Subscribe
  public void onEvent(EmptyMarker ignore) {
    finishLoading();
  }

  @Subscribe
  public void onEvent(ChipListHolder event) {
    List<AdItem> items = event.getItems();
    adapter.setItems(items);
    // The first item is read, so the list must be non-empty; the count leaves out a leading
    // header. For example, 6 items whose first is a SimpleAdItem report 5.
    programCount = items.size();
    AdItem headerItem = items.get(0);
    if (headerItem instanceof SimpleAdItem) {
      programCount--;
    }

    loader = new TodaysScheduleTracker(getContext(), getGenreId());
    loader.sendIndexRange(programCount);

    finishLoading();
  }

  @MainThread
  private void showErrorDialog() {
    DialogInterface.OnClickListener onOkClick = (dialog, which) -> onErrorDialogOk(dialog, which);
    DialogInterface.OnCancelListener onCancelClick = dialog -> onErrorDialogCancel(dialog);

    showAlertDialog(getString(R.string.common_data_get_error),
                    getString(R.string.common_dialog_button_ok),
                    onOkClick,
                    null,
                    null,
                    onCancelClick);
  }

  /**
   * Both dismiss paths clear the shared dialog-showing flag on YJSSBaseActivity.
   */
  private static void onErrorDialogOk(DialogInterface dialog, int which) {
    YJSSBaseActivity.setDialogShowing(false);
  }

  private static void onErrorDialogCancel(DialogInterface dialog) {
    YJSSBaseActivity.setDialogShowing(false);
  }

  @MainThread
  private void finishLoading() {
    // Undoes the indicator chosen by loadSchedule: it stops the spinner if it is running, and
    // otherwise reattaches the root layout.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    } else {
      RelativeLayout root = getView().findViewById(R.id.fragment_root);
      attachLayout(root);
    }
  }

  private String getDate() {
    return getArguments().getString("date");
  }

  private String getGenreId() {
    return getArguments().getString("genre_id");
  }

  @Override
  protected void onAppResumed() {
    loadSchedule();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_today_schedule, container, false);

    adapter = new ScheduleAdapter();

    RecyclerView recyclerView = view.findViewById(R.id.today_schedule_list);
    // Tells RecyclerView that changes to its content don't change the list's own size.
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new LastItemSpacingDecoration());

    swipeRefreshLayout = view.findViewById(R.id.today_schedule_swipe_refresh);
    swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark);
    swipeRefreshLayout.setOnRefreshListener(this);

    tracker = new ArticleLoader();
    return view;
  }

  @Override
  public void onDestroyView() {
    // Ends any pending loading state while the view and swipeRefreshLayout still exist, before the
    // fields below are cleared.
    finishLoading();

    // Unhooks the refresh listener and drops objects tied to the view, so they are not held once
    // the view is gone.
    swipeRefreshLayout.setOnRefreshListener(null);
    swipeRefreshLayout = null;
    adapter = null;
    tracker = null;
    loader = null;

    super.onDestroyView();
  }

  @Override
  public void onRefresh() {
    loadSchedule();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Registering here and unregistering in onStop means events posted while the fragment is
    // stopped never reach it.
    org.greenrobot.eventbus.EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The first load starts only once the view exists, because loadSchedule needs getView() and
    // swipeRefreshLayout.
    loadSchedule();
  }
}
