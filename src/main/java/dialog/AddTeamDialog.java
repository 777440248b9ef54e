/*
 * Shows a dialog with an add button and a close button, where the add button's label names a team
 * only when the team id argument resolves to a known team tab. Tapping add opens the team list
 * settings screen through an activity result launcher, and any returned result posts a
 * TeamAddedEvent on the default EventBus. Creating the dialog refreshes the host activity's loader
 * and sets a flag, so the screen is tracked once on the next onResume rather than on every resume.
 * Callers must go through show, because getGenreId and getTeamId read the arguments without a null
 * check.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import app.event.TeamAddedEvent;
import app.links.AnalyticsTracker;
import app.push.TabRepository;

import jp.co.weltalin.android.sports.sportsnavi.R;
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity;
import jp.co.weltalin.android.sports.sportsnavi.TabConfigManager;
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.Tab;
import jp.co.weltalin.android.sports.sportsnavi.frontend.setting.SettingTabsEditTeamListActivity;

public class AddTeamDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = "g";
    private boolean pendingTracking = false;
    /**
     * Registered at field initialisation because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; registering later, for example inside onClick, would
     * throw.
     */
    private final ActivityResultLauncher<Intent> addTeamLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    activityResult -> onActivityResult(activityResult));

    private String buildTitle() {
        TabConfigManager.getInstance(getContext());
        String teamTabId = getTeamId();
        Tab team = new TabRepository().findTabById(getContext(), teamTabId);
        // All three conditions must hold for the team-specific label; an empty id, an id that is
        // not a team tab id, or an id with no stored tab all fall back to the generic label.
        if (!TextUtils.isEmpty(teamTabId)
                && TabConfigManager.isTeamTabId(teamTabId)
                && null != team) {
            return team.getName() + "タブを追加";
        }
        return "チームタブを追加";
    }

    private DialogInterface.OnCancelListener createCancelListener() {
        return dialog -> AddTeamDialog.this.onDialogCancel(dialog);
    }

    private String getGenreId() {
        return getArguments().getString("arg_genre_id");
    }

    /**
     * Returns an empty string rather than null when the key is absent, because show stores the key
     * only for non-empty ids; for example, show(fm, "g1", null) leaves no key, so this method
     * returns "".
     */
    private String getTeamId() {
        if (getArguments().containsKey("arg_team_id")) {
            return getArguments().getString("arg_team_id");
        }
        return "";
    }

    private void onDialogCancel(DialogInterface dialog) {
        dismiss();
    }

    /**
     * Static, so it holds no reference to the dialog; the result is never inspected, so the event
     * is posted even when the settings screen is closed without changes.
     */
    private static void onActivityResult(ActivityResult result) {
        // 設定画面を開くだけなので情報は何も返ってこない
        EventBus.getDefault().post(new TeamAddedEvent());
    }

    public static void show(FragmentManager fm, String genreId, String teamId) {
        Bundle arguments = new Bundle();
        arguments.putString("arg_genre_id", genreId);
        if (!TextUtils.isEmpty(teamId)) {
            arguments.putString("arg_team_id", teamId);
        }

        AddTeamDialog dialog = new AddTeamDialog();
        dialog.setArguments(arguments);
        dialog.show(fm, TAG);
    }

    @Override
    protected void setupContent(Dialog dialog) {
        dialog.setContentView(R.layout.fragment_deep_link_promotion_dialog);

        TextView addButton = dialog.findViewById(R.id.button_add_team);
        addButton.setOnClickListener(this);
        addButton.setText(buildTitle());

        dialog.setOnCancelListener(createCancelListener());

        dialog.findViewById(R.id.button_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close button and the add button both reach dismiss below; only the add button
        // launches the settings screen first.
        if (v.getId() == R.id.button_add_team) {
            Intent intent = SettingTabsEditTeamListActivity.createTeamIntent(getContext(), getGenreId(), getTeamId());
            addTeamLauncher.launch(intent);
        }
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        // The cast requires the host to be a YJSSBaseActivity; any other host throws
        // ClassCastException here.
        YJSSBaseActivity activity = (YJSSBaseActivity) getActivity();
        activity.refreshLoader();
        pendingTracking = true;
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after tracking, so a later pause and resume of the same dialog does
        // not log the screen again.
        if (pendingTracking) {
            AnalyticsTracker.trackScreen("promotion-team");
            pendingTracking = false;
        }
    }
}
