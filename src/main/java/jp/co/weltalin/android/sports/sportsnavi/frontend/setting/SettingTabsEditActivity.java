/*
 * Hosts the tab-editing screen: a toolbar and a ViewPager whose pages come from
 * SettingTabsPagerAdapter. Intents from createIntent or createDeepLinkIntent carry optional
 * extras. They select the second page and, on first creation, open the team list for a genre on
 * top of this screen. onCreate also clears the new-tab batch, may show a one-time notice about the
 * tab limit, and sets a flag so that onResume logs the screen once per creation. The toolbar's
 * menu item moves on to SettingTabsOrderActivity and finishes this screen.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.databinding.TabLayoutBinding;
import app.links.AnalyticsTracker;
import app.push.NotificationSettingsChecker;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.DeepLinkToSetting;

public class SettingTabsEditActivity extends YJSSBaseActivity {
    private TabLayoutBinding binding;
    /**
     * Set at the end of onCreate and cleared by the first onResume, so returning from another
     * screen does not log the screen again.
     */
    private boolean shouldLogScreen = false;
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context
                ,SettingTabsEditActivity.class);
        // With CLEAR_TOP, if this activity already exists in the task, the activities above it are
        // closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    public static Intent createDeepLinkIntent(Context context, DeepLinkToSetting deepLinkTo) {
        Intent intent = new Intent(context, SettingTabsEditActivity.class);
        // "should_select_team" is always written, but "team_setting_genre" only when
        // hasTeamSettingGenre() is true; getTeamSettingGenre falls back to "" without it.
        intent.putExtra("should_select_team", deepLinkTo.shouldSelectTeam());
        if (deepLinkTo.hasTeamSettingGenre()) {
            intent.putExtra("team_setting_genre", deepLinkTo.getTeamSettingGenre());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settingtabs_edit);
        // Runs on every creation, including recreation, unlike openTeamListForGenre below.
        getTabPreferences().clearNewTabBatch(getApplicationContext());
        setupToolbar();
        SettingTabsPagerAdapter adapter = new SettingTabsPagerAdapter(this, getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Page index 1 is selected only when the extra is true; otherwise the pager stays on page
        // 0.
        if (shouldSelectTeam()) {
            binding.viewPager.setCurrentItem(1);
        }
        // This runs only on first creation and for a non-empty genre extra. The team list starts
        // on top, and this screen stays beneath it.
        if (savedInstanceState == null) {
            openTeamListForGenre();
        }
        showMaxTabsDialog();
        refreshLoader();
        shouldLogScreen = true;
    }
    @Override
    protected void onDestroy() {
        binding = null;
        super.onDestroy();
    }

    private void setupToolbar() {
        binding.toolbar.titleText.setText(R.string.tabs_edit_title);
        binding.toolbar.titleText.setVisibility(View.VISIBLE);
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.arrow_back);
        binding.toolbar.toolbar.setNavigationContentDescription(R.string.back_button);
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.toolbar.toolbar.inflateMenu(R.menu.menu_yjsssetting_edit);
        TextView orderLink = (TextView) binding.toolbar.toolbar.findViewById(R.id.order_link);
        int orderLinkText;
        // During the tutorial, a selection that holds only the top tab is replaced through
        // initTabs, and the link shows the tutorial's next-step text.
        if (new NotificationSettingsChecker().isTutorialUnset(getApplicationContext())) {
            TabConfigManager tabConfigManager = getTabPreferences();
            if (tabConfigManager.getTabs().size() == 1 && tabConfigManager.containsTab("top")) {
                tabConfigManager.initTabs(getApplicationContext());
            }
            orderLinkText = R.string.tabs_edit_tutorial_next;
        } else {
            orderLinkText = R.string.tabs_edit_to_order;
        }
        orderLink.setText(getString(orderLinkText));
        binding.toolbar.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Starts the order screen through refreshLauncher and then finishes this one;
                // returning false reports the click as not consumed.
                Intent intent = createIntent(SettingTabsOrderActivity.class, new Bundle());
                refreshLauncher.launch(intent);
                finish();
                return false;
            }
        });
    }

    private boolean shouldSelectTeam() {
        return getIntent().getBooleanExtra("should_select_team", false);
    }

    private void showMaxTabsDialog() {
        // The notice is shown only while isSettingUnset is true, and setSettingFlag is called
        // right after it is shown.
        if (!new NotificationSettingsChecker().isSettingUnset(getApplicationContext())) {
            return;
        }
        DialogInterface.OnClickListener maxOkClickListener = (dialog, which) -> onMaxTabsOkClicked(dialog, which);
        DialogInterface.OnCancelListener cancelListener = dialog -> onMaxTabsCancelled(dialog);
        showAlertDialog(buildMaxTabsNotice(), getString(R.string.common_dialog_button_ok), maxOkClickListener, null, null, cancelListener);
        new NotificationSettingsChecker().setSettingFlag(getApplicationContext());
    }

    private String buildMaxTabsNotice() {
        // Example: a logged-out user gets notice + login message + annotation; a logged-in user
        // gets notice + annotation.
        String msg = getString(R.string.max_tabs_count_notice_message);
        if (!isLoggedIn()) {
            msg += getString(R.string.max_tabs_count_notice_login_message);
        }
        return msg + getString(R.string.max_tabs_count_notice_annotation_message);
    }

    private TabConfigManager getTabPreferences() {
        return TabConfigManager.getInstance(getApplicationContext());
    }

    private String getTeamSettingGenre() {
        if (getIntent().hasExtra("team_setting_genre")) {
            return getIntent().getStringExtra("team_setting_genre");
        }
        return "";
    }

    /**
     * Both ways out of the notice only clear the activity-wide dialog-showing flag.
     */
    private static void onMaxTabsOkClicked(DialogInterface dialog, int which) {
        YJSSBaseActivity.setDialogShowing(false);
    }

    private static void onMaxTabsCancelled(DialogInterface dialog) {
        YJSSBaseActivity.setDialogShowing(false);
    }

    private void openTeamListForGenre() {
        String genre = getTeamSettingGenre();
        if (!TextUtils.isEmpty(genre)) {
            // Started with the application context; the intent from createIntent carries
            // FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting an activity from a
            // non-activity context.
            startActivity(SettingTabsEditTeamListActivity.createIntent(getApplicationContext(), genre));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldLogScreen) {
            AnalyticsTracker.trackScreen("setting-tab");
            shouldLogScreen = false;
        }
    }
}
