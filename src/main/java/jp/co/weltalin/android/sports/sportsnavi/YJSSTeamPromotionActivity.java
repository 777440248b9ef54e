/*
 * Shows the promotion fragment once and, when login returns, starts the tab refresh that leads
 * into the tab settings.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.os.Bundle;

import app.push.LoginHelper;

import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.RefreshTabsTask;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditActivity;

/**
 * Hosts YJSSTeamPromotionFragment: the offer to log in and set up team tabs, or to skip.
 */
public class YJSSTeamPromotionActivity extends YJSSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing again would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new YJSSTeamPromotionFragment())
                    .commit();
        }
    }

    /**
     * Runs when the login screen returns. A signed-in user's tabs are fetched from the server and
     * the tab settings open; in every case the fragment's buttons are enabled again.
     */
    public void runLoginStatusTask() {
        if (isLoggedIn()) {
            // Called before the tab fetch starts, so any token refresh it does comes first.
            LoginHelper.refreshTokenIfNeeded(getApplicationContext());
            // The settings screen opens only from the task's completion callback, after the tabs
            // have been fetched.
            new RefreshTabsTask(getUserKey(), getApplicationContext(),
                    () -> startActivity(SettingTabsEditActivity.createIntent(getApplicationContext()))).execute();
        }
        // The fragment is looked up rather than held, so one recreated by the system is reached;
        // any other fragment in the container is left alone.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof YJSSTeamPromotionFragment) {
            ((YJSSTeamPromotionFragment) getSupportFragmentManager().findFragmentById(android.R.id.content)).enableButtons();
        }
    }
}
