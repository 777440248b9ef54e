/*
 * Shows the team list for one genre, passed as the "id" extra, and adds a chosen team to the tab
 * selection, logging the user in first when needed. The team id comes from the "team_id" extra or
 * from an IdValue event received while the activity is started; each event stores the id and
 * starts login. When login returns and the user is logged in, RefreshTabsTask runs with a progress
 * dialog. Its callback adds the team, rebuilds the list fragment and hides the dialog. For a
 * logged-in user, a team id in the intent is added straight away in onCreate.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import app.article2.ProgressDialogFragment;
import app.event.IdValue;
import app.push.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;

public class SettingTabsEditTeamListActivity extends YJSSBaseActivity {
    private String selectedTeamId;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onLoginResult
    );

    /**
     * Runs for every result, a cancelled login included; fetchTeamsIfLoggedIn decides from the
     * current login state.
     */
    private void onLoginResult(ActivityResult result) {
        fetchTeamsIfLoggedIn();
    }
    public static Intent createIntent(Context context, String id){
        Intent intent = new Intent(context, SettingTabsEditTeamListActivity.class);
        intent.putExtra("id", id);
        // SettingTabsEditActivity starts this intent with an application context, which needs
        // NEW_TASK; CLEAR_TOP closes the activities above an existing copy in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Sets no flags, unlike createIntent; the "team_id" extra makes onCreate try to add that team.
     */
    public static Intent createTeamIntent(Context context, String genreId, String teamId) {
        Intent intent = new Intent(context, SettingTabsEditTeamListActivity.class);
        intent.putExtra("id", genreId);
        intent.putExtra("team_id", teamId);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingtabs_edit_team_list);

        // At this point only the intent extra can supply an id, because no IdValue event has been
        // received yet.
        if (!TextUtils.isEmpty(resolveTeamId())) {
            if (isLoggedIn()) {
                TabConfigManager.getInstance(getApplicationContext()).addTabIfAvailable(resolveTeamId());
            } else {
                LoginHelper.launchLoginForResult(this, loginLauncher);
            }
        }

        showTeamListFragment();
    }

    private String getIdExtra() {
        return getIntent().getStringExtra("id");
    }
    @NonNull
    private RefreshTabsTask.TeamListCallback createTeamListCallback() {
        return () -> followTeamAndClose();
    }

    private String resolveTeamId() {
        // An id from an IdValue event wins over the intent extra; with neither, the result is
        // empty and onCreate skips the add.
        if (!TextUtils.isEmpty(selectedTeamId)) {
            return selectedTeamId;
        }
        if (getIntent().hasExtra("team_id")) {
            return getIntent().getStringExtra("team_id");
        }
        return "";
    }

    @Subscribe
    public void onEvent(IdValue event) {
        // The id is stored before login starts, so followTeamAndClose can add it after the
        // refresh.
        selectedTeamId = event.getValue();
        LoginHelper.launchLoginForResult(this, loginLauncher);
    }

    private void followTeamAndClose() {
        TabConfigManager.getInstance(getApplicationContext()).addTabIfAvailable(resolveTeamId());
        // The activity stays open; a fresh TeamEditFragment for the same genre replaces the old
        // one, so the list shows the new selection.
        showTeamListFragment();
        ProgressDialogFragment.Companion.dismissProgress(this);
    }

    /**
     * The progress dialog is shown right after the task is started. followTeamAndClose hides it
     * when the callback runs.
     */
    private void fetchTeamsIfLoggedIn() {
        if (isLoggedIn()) {
            LoginHelper.refreshTokenIfNeeded(getApplicationContext());
            new RefreshTabsTask(getUserKey(), getApplicationContext(), createTeamListCallback()).execute();
            ProgressDialogFragment.Companion.showProgress(this);
        } else {
            showToast(getResources().getString(R.string.login_error_message));
        }
    }

    private void showTeamListFragment() {
        TeamEditFragment fragment = TeamEditFragment.newInstance(getIdExtra());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace takes out any earlier fragment in fragment_frame, so repeated calls do not stack
        // fragments.
        ft.replace(R.id.fragment_frame, fragment);
        ft.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach this activity only between onStart and onStop; an IdValue posted while it
        // is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
