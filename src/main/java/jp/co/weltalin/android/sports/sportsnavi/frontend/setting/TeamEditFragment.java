/*
 * Lists the teams of one category, looked up in TabRepository by the id passed to newInstance, and
 * lets a logged-in user add or remove each team as a tab in TabConfigManager. Building the adapter
 * reads the set of tabs marked as new, keeps it to show a new badge, and clears that mark in
 * storage for this category's teams. When the user is logged in, tapping a row goes through
 * toggleTeam, which checks the free slot count before an add and shows a count toast after each
 * change. When the user is logged out, the tap opens a login dialog for that team instead. The
 * screen event is tracked on the first resume after the view is built.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.push.LoginHelper;
import app.push.TabRepository;
import app.links.AnalyticsTracker;
import app.tracking.TabAddTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.weltalin.android.sports.sportsnavi.BaseFragment;
import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;

public class TeamEditFragment extends BaseFragment {
  private boolean pendingTrackLog = false;

  /**
   * The category id is stored under the "id" key that onCreateView reads back.
   */
  public static TeamEditFragment newInstance(String categoryId) {
    TeamEditFragment fragment = new TeamEditFragment();
    Bundle args = new Bundle();
    args.putString("id", categoryId);
    fragment.setArguments(args);
    return fragment;
  }

  private class TeamListAdapter extends BaseAdapter {
    private List<Tab> teams;

    // ids of tabs that are marked as new
    private Set<String> selectedIds;

    /**
     * Collects the ids found both in the category and in the new set, e.g. teams A, B, C with new
     * set {B, X} give [B], and passes them to removeNewTabs.
     */
    TeamListAdapter(Context context, String categoryId) {
      teams =  new TabRepository().getTabsByCategory(context, categoryId);

      TabConfigManager configManager = new TabConfigManager();
      selectedIds = configManager.getNewTabSet(context);

      ArrayList<String> clearNewTarget = new ArrayList<>();
      for (Tab team : teams) {
        if (selectedIds.contains(team.getId())) {
          clearNewTarget.add(team.getId());
        }
      }
      configManager.removeNewTabs(context, clearNewTarget);
    }

    @Override
    public Tab getItem(int position) {
      return teams.get(position);
    }

    @Override
    public int getCount() {
      return teams.size();
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses convertView when given; every view state below is set on each call, so nothing
      // carries over from a recycled row.
      View view = convertView;
      if (view == null) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_tab_edit_item, parent, false);
      }
      LinearLayout layout = (LinearLayout) view;
      ImageView imageView = (ImageView) layout.findViewById(R.id.setting_tab_icon_new);
      TextView textView = (TextView) layout.findViewById(R.id.setting_tab_text);
      TextView supportTextView = (TextView) layout.findViewById(R.id.setting_tab_top_support_text);
      CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checked);

      Tab tab = getItem(position);
      // The tag carries the row's Tab, which the item click listener reads back to get the id.
      view.setTag(tab);

      textView.setText(tab.getName());

      checkBox.setEnabled(true);
      checkBox.setVisibility(View.VISIBLE);
      supportTextView.setVisibility(View.GONE);

      if (selectedIds.contains(tab.getId())) {
        imageView.setVisibility(View.VISIBLE);
      } else {
        imageView.setVisibility(View.GONE);
      }

      // The check state mirrors whether the store already holds the tab, so it stays correct after
      // toggleTeam changes the store.
      boolean contains = getTabStore().containsTab(tab.getId());
      checkBox.setChecked(contains);

      return view;
    }
  }

  /**
   * Removes only when the store holds the tab and the box is checked; any other case is an add
   * attempt.
   */
  private void toggleTeam(View itemView, String tabId) {
    CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.checked);

    TabConfigManager tabStore = getTabStore();
    if (tabStore.containsTab(tabId) && checkBox.isChecked()) {
      checkBox.setChecked(false);
      getTabStore().removeTab(tabId);
      updateSelectionCount(tabStore);
    } else {
      // With no slots left, nothing is added and only an alert is shown; both of its callbacks
      // just reset the activity's dialog-showing flag.
      if (tabStore.remainingTabSlots() <= 0) {
        DialogInterface.OnClickListener okClickListener = (dialog, which) -> {
          onMaxTabsAlertOk(dialog, which);
        };
        DialogInterface.OnCancelListener cancelListener = (dialog) -> {
          onMaxTabsAlertCancel(dialog);
        };
        showAlertDialog(this.getResources().getString(R.string.max_tabs_count_alert_message), getString(R.string.common_dialog_button_ok), okClickListener, null, null, cancelListener);
      } else {
        checkBox.setChecked(true);
        getTabStore().addTab(tabId);
        updateSelectionCount(tabStore);
        // Tab-add tracking is sent only after a successful add, never for a removal.
        new TabAddTracker().sendTabAdd(getContext(), tabId);
      }
    }
  }

  private void showTabDialog(String tabId) {
    TeamLoginDialog.showForTeam(getParentFragmentManager(), tabId);
  }

  private void updateSelectionCount(TabConfigManager tabStore) {
    // Shows used slots out of 30, e.g. 4 remaining slots gives (26/30).
    String message = String.format("設定完了（%d/%d）", 30 - tabStore.remainingTabSlots(), 30);
    getBaseActivity().showToast(message);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settingtabs_edit_team_list, parent, false);

    String categoryId = getArguments().getString("id");
    Tab tab = new TabRepository().findTabById(getContext(), categoryId);
    // An unknown category finishes the activity and returns the bare layout without a title,
    // toolbar actions or list.
    if(tab == null) {
      getActivity().finish();
      return view;
    }
    String title = tab.getTitle() +  " チーム一覧";

    final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    setToolbarTitle(toolbar, title);
    toolbar.setNavigationIcon(R.drawable.back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }
    });

    ListView teamList = (ListView) view.findViewById(R.id.teamList);
    TeamListAdapter adapter = new TeamListAdapter(getContext(), categoryId);
    teamList.setAdapter(adapter);
    teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object tagObj = view.getTag();
        // Rows without a Tab tag are ignored.
        if (!(tagObj instanceof Tab)) {
          return;
        }
        Tab tab = (Tab) tagObj;
        String tabId = tab.getId();

        // Logged-out users get the login dialog instead of a toggle, so the store is not changed
        // for them.
        if (LoginHelper.isLoggedIn(getContext())) {
          toggleTeam(view, tabId);
        } else {
          showTabDialog(tabId);
        }
      }
    });

    notifyActivity();
    // Armed here so that onResume tracks the screen once for this view.
    pendingTrackLog = true;

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (pendingTrackLog) {
      AnalyticsTracker.trackScreen("setting-teamTab");
      pendingTrackLog = false;
    }
  }

  /**
   * Every store access in this fragment, including the adapter's check state, goes through this
   * accessor.
   */
  public TabConfigManager getTabStore() {
    return TabConfigManager.getInstance(getContext());
  }

  /**
   * Both alert callbacks only clear the dialog-showing flag, and the team stays unadded.
   */
  private static void onMaxTabsAlertOk(DialogInterface dialog, int which) {
    YJSSBaseActivity.setDialogShowing(false);
  }

  private static void onMaxTabsAlertCancel(DialogInterface dialog) {
    YJSSBaseActivity.setDialogShowing(false);
  }
}
