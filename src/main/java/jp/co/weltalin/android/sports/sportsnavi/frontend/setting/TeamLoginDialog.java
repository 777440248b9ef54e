/*
 * Asks the user to log in before a team is added. showForTeam stores the team id in the arguments
 * and shows the dialog. The login button posts that id as an IdValue on the default EventBus, and
 * SettingTabsEditTeamListActivity receives it and starts login. Either button or the back key
 * closes the dialog.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.event.IdValue;

import dialog.AddTeamDialog;

import org.greenrobot.eventbus.EventBus;

import jp.co.weltalin.android.sports.sportsnavi.R;

public class TeamLoginDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Used only as the fragment-manager tag passed to show.
     */
    private static final String TAG = AddTeamDialog.class.getSimpleName();

    private String getTeamId() {
        // Arguments exist only when the dialog was created through showForTeam.
        return this.getArguments().getString("team_id");
    }

    private void setupDialogButtons(Dialog dialog) {
        dialog.setContentView(R.layout.fragment_team_tab_setting_login_dialog);
        dialog.findViewById(R.id.dialog_login).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    public static void showForTeam(FragmentManager fragmentManager, String teamId) {
        TeamLoginDialog f = new TeamLoginDialog();
        Bundle args = new Bundle();
        args.putString("team_id", teamId);
        f.setArguments(args);
        f.show(fragmentManager, TAG);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_login) {
            // Posted before the dialog is dismissed; only a subscriber registered at that moment
            // receives it.
            EventBus.getDefault().post(new IdValue(getTeamId()));
        }
        this.dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        this.setCancelable(true);
        if (null != dialog.getWindow()) {
            // requestFeature must run before setupDialogButtons sets the content view, or the
            // platform throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // ダイアログ表示に対してバックボタンを押下したときの実装
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // ダイアログを閉じる
                    TeamLoginDialog.this.dismiss();
                    // Returning true consumes the back key, so it is not passed on after the
                    // dialog closes.
                    return true;
                }
                return false;
            }
        });
        setupDialogButtons(dialog);
        return dialog;
    }
}
