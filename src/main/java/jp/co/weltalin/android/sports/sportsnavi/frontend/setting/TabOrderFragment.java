/*
 * Shows the user's tab list as a drag-sortable list in which rows can be reordered and unchecked.
 * While a row is dragged, OrderDragListener rewrites the tab list held by TabConfigManager: it
 * begins a transaction when the drag starts, saves the reordered list on each step and commits
 * when the drag stops. During the drag, hiddenPosition makes the dragged row invisible in
 * OrderAdapter.getView. Unchecked rows are only collected in the adapter's hiddenIds, and
 * applyPendingChanges removes them from the store just before the back key, the toolbar back
 * button or the menu item finishes the activity. A screen event is tracked on the first onResume
 * after the view is set up.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.links.AnalyticsTracker;
import app.push.NotificationSettingsChecker;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.DisplayUtil;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.SortableListView;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSTabObject;
import jp.co.weltalin.android.sports.sportsnavi.YJSSTutorialActivity;

public class TabOrderFragment extends BaseFragment {
  SortableListView listView;
  OrderAdapter adapter;

  // position of the row being dragged; hidden while dragging
  int hiddenPosition = -1;
  /**
   * Set at the end of onViewCreated so that onResume sends the screen event once, then cleared.
   */
  private boolean pendingTrackLog = false;

  /**
   * Every exit path wired in onViewCreated calls this before finish, so unchecked tabs are removed
   * only when the screen is left; adapter stays null until onViewCreated has run.
   */
  private void applyPendingChanges() {
    if (adapter != null) {
      adapter.removeHiddenTabs();
    }
  }

  class OrderDragListener extends SortableListView.DragListener {
    /**
     * Filled on first use and then reused, so each drag step shifts entries in one list reference
     * instead of fetching a new one.
     */
    private ArrayList<YJSSTabObject> cachedTabs;

    private ArrayList<YJSSTabObject> getTabs() {
      if (cachedTabs == null) {
        cachedTabs = getTabStore().getTabs();
      }
      return cachedTabs;
    }

    @Override
    public int onStartDrag(int position) {
      // Marking the dragged row hidden and redrawing leaves an empty slot where the row is being
      // carried.
      hiddenPosition = position;
      listView.invalidateViews();

      // Paired with commitPending in onStopDrag, so every saveTabs call during the drag falls
      // between the two.
      getTabStore().beginTransaction();
      return position;
    }

    @Override
    public int onDuringDrag(int originalPosition, int newPosition) {
      // the top tab stays fixed at the first position
      if (newPosition == 0 && "top".equals(getTabs().get(newPosition).name)) {
        return originalPosition;
      }
      // Negative positions or no movement leave the list untouched and keep the old position.
      if (originalPosition < 0 || newPosition < 0 || originalPosition == newPosition) {
        return originalPosition;
      }
      YJSSTabObject tab;
      // Rotates the range between the two positions by one: moving from 1 to 3 in [A,B,C,D] copies
      // C and D down one slot and puts B last, giving [A,C,D,B].
      if (originalPosition < newPosition) {
        tab = getTabs().get(originalPosition);
        for (int i = originalPosition; i < newPosition; ++i) {
          getTabs().set(i, getTabs().get(i + 1));
        }
        getTabs().set(newPosition, tab);
      } else if (originalPosition > newPosition) {
        tab = getTabs().get(originalPosition);
        for (int i = originalPosition; i > newPosition; --i) {
          getTabs().set(i, getTabs().get(i - 1));
        }
        getTabs().set(newPosition, tab);
      }
      // The hidden slot follows the dragged tab, and the list is saved on each step because
      // getCount and getView read the store, not this cached list.
      hiddenPosition = newPosition;
      listView.invalidateViews();
      getTabStore().saveTabs(getTabs());
      return newPosition;
    }

    @Override
    public boolean onStopDrag(int originalPosition, int newPosition) {
      // Clearing the hidden position makes every row visible again before the transaction is
      // committed.
      hiddenPosition = -1;
      listView.invalidateViews();
      getTabStore().commitPending();
      return super.onStopDrag(originalPosition, newPosition);
    }
  }

  /**
   * Counts and rows are read from the store on each call rather than from a local copy, so the
   * order written by the drag listener appears after invalidateViews.
   */
  class OrderAdapter extends BaseAdapter {

    class ViewHolder {
      public TextView title;
      public CheckBox checkBox;
    }

    // ids of tabs unchecked by the user, removed when leaving the screen
    private List<String> hiddenIds;

    public OrderAdapter() {
      hiddenIds = new ArrayList<>();
    }

    @Override
    public int getCount() {
      return getTabStore().getTabs().size();
    }

    @Override
    public String getItem(int position) {
      return getTabStore().getTabTitle(position);
    }

    /**
     * Removes each collected id that the store still contains and skips ids already gone; with
     * nothing unchecked it returns at once.
     */
    public void removeHiddenTabs() {
      if (hiddenIds == null || hiddenIds.isEmpty()) {
        return;
      }

      TabConfigManager tabStore = getTabStore();
      for (String tabId : hiddenIds) {
        if (!tabStore.containsTab(tabId)) {
          continue;
        }
        tabStore.removeTab(tabId);
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A fresh row is inflated on every call and convertView is ignored, so the holder is only a
      // local bundle of this row's views.
      View view = null;
      view = inflateLayout(R.layout.setting_tab_order_item, null);

      ViewHolder holder = new ViewHolder();
      holder.title = (TextView) (view.findViewById(R.id.setting_tab_text));
      holder.checkBox = (CheckBox) view.findViewById(R.id.setting_tab_check_box);

      ArrayList<YJSSTabObject> tabs = getTabStore().getTabs();
      YJSSTabObject tab = tabs.get(position);

      // The top tab gets no icon, an invisible check box, gray text and a support note, so it
      // cannot be unchecked here.
      boolean isTopTab = "top".equals(tabs.get(position).name);
      if (isTopTab) {
        view.findViewById(R.id.setting_tab_icon).setVisibility(View.GONE);
        view.findViewById(R.id.setting_tab_check_box).setVisibility(View.INVISIBLE);
        holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        view.findViewById(R.id.setting_order_tab_top_support_text).setVisibility(View.VISIBLE);
      } else {
        view.findViewById(R.id.setting_tab_icon).setVisibility(View.VISIBLE);
        view.findViewById(R.id.setting_tab_check_box).setVisibility(View.VISIBLE);
        holder.title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        view.findViewById(R.id.setting_order_tab_top_support_text).setVisibility(View.GONE);
      }

      holder.title.setText(tab.id);
      // Keeps the row under the dragged item invisible, matching the slot set by the drag
      // listener.
      view.setVisibility(position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);

      // Because rows are rebuilt each time, the check state is restored from hiddenIds, which
      // keeps a row unchecked after scrolling or a drag redraw.
      if (hiddenIds.contains(tab.name)) {
        holder.checkBox.setChecked(false);
      } else {
        holder.checkBox.setChecked(true);
      }
      holder.checkBox.setTag(tab.name);
      holder.checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CheckBox checkBox = (CheckBox) v;
          String tabId = (String) checkBox.getTag();
          // A click that leaves the box checked, or hits an id already listed, removes the id;
          // otherwise the id is added, so unchecking and then checking again restores the tab.
          if (checkBox.isChecked() || hiddenIds.contains(tabId)) {
            hiddenIds.remove(tabId);
          } else {
            hiddenIds.add(tabId);
            new StringBuilder().append("tabId: ").append(tabId);
          }
        }
      });
      return view;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    super.onCreateView(inflater, parent, savedInstanceState);
    return inflater.inflate(R.layout.fragment_settingtabs_order, parent, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Because the flag is set at the end of onViewCreated, the screen is tracked once, on the next
    // resume after the view is built.
    if (pendingTrackLog) {
      AnalyticsTracker.trackScreen("setting-sort");
      pendingTrackLog = false;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The display size and system font scale, defaulting to 1, are handed to the list view below.
    Point point = DisplayUtil.getDisplaySize(getBaseActivity());
    final float scale =
        Settings.System.getFloat(getBaseActivity().getContentResolver(), Settings.System.FONT_SCALE, 1);
    new StringBuilder().append("[order] 横: ").append(point.x);
    new StringBuilder().append("[order] 文字サイズ ").append(scale);


    this.adapter = new OrderAdapter();
    listView = (SortableListView) view.findViewById(R.id.list);
    listView.setDragListener(new OrderDragListener());
    listView.setSortable(true);
    listView.setAdapter(adapter);

    listView.setScalePoint(point);
    listView.setFontScale(scale);

    // Focusable in touch mode so that the root view receives the back key through its key
    // listener.
    view.setFocusableInTouchMode(true);
    view.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // Only key-up is handled and consumed, so one press runs the exit once; key-down falls
          // through with false.
          if (event.getAction() == KeyEvent.ACTION_UP) {
            applyPendingChanges();
            getActivity().finish();
            return true;
          }
        }
        return false;
      }
    });

    final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    setToolbarTitle(toolbar, getString(R.string.tabs_edit_to_order));
    toolbar.setNavigationIcon(R.drawable.arrow_back);
    toolbar.setNavigationContentDescription(R.string.back_button);
    // The toolbar back button reports RESULT_OK with an empty intent, while the back key finishes
    // without setting a result.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        applyPendingChanges();
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }
    });

    toolbar.inflateMenu(R.menu.menu_setting_order);

    // When the checker reports the tutorial as unset, the menu item opens the tutorial and is
    // labelled as completing setup; otherwise it opens the tab edit screen.
    boolean hide = new NotificationSettingsChecker().isTutorialUnset(this.getContext());
    TextView nextMenuTextView = (TextView) toolbar.findViewById(R.id.edit_link);
    toolbar.setOnMenuItemClickListener(hide ? new Toolbar.OnMenuItemClickListener() {

      @Override
      public boolean onMenuItemClick(MenuItem item) {
        applyPendingChanges();
        YJSSTutorialActivity.start(getActivity());
        getActivity().finish();
        return false;
      }

    } : new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        applyPendingChanges();
        Intent intent = SettingTabsEditActivity.createIntent(TabOrderFragment.this.getContext());
        startActivity(intent);
        getActivity().finish();
        return false;
      }
    });
    nextMenuTextView.setText(hide ? R.string.tabs_edit_tutorial_setting_completed : R.string.tabs_edit_title);


    // Runs after all views and listeners are wired, followed by notifyActivity and arming the
    // screen event.
    super.onViewCreated(view, savedInstanceState);
    notifyActivity();
    pendingTrackLog = true;
  }

  /**
   * Every read and write of tab configuration in this fragment, including the adapter and drag
   * listener, goes through this accessor.
   */
  public TabConfigManager getTabStore() {
    return TabConfigManager.getInstance(getContext());
  }
}
