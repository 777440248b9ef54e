/*
 * Routes the app start through the NoticeUpdateTask callbacks. onCompleted is the normal way on,
 * and onUpdateRequired leads to it once its dialog is closed. onSyncFailed and onError instead
 * offer a reload that recreates the activity and so runs the task again. Each route that moves on
 * finishes this activity, so it does not stay in the back stack.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Intent;
import android.os.Bundle;

import app.push.NotificationSettingsChecker;
import app.refresh.DeepLinkResolver;

import jp.co.weltalin.android.sports.sportsnavi.frontend.top.TopActivity;

/**
 * The launcher. It first runs the notice check with the tab sync (NoticeUpdateTask): a forced
 * update or notice, a blocked area or a failure is shown here. Then, until the first-run tutorial
 * has been finished it opens the tutorial, afterwards the top screen, handing it the deep link of a
 * push-open or VIEW start intent (DeepLinkResolver) as "arg_deep_link".
 */
public class YJSSDispatchActivity extends YJSSBaseActivity implements NoticeUpdateTask.UpdateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started on every onCreate, including after recreate(); results come back through the
        // UpdateListener methods below.
        new NoticeUpdateTask(getUserKey(), this, "", false, getApplicationContext()).execute();
    }

    @Override
    public void onCompleted() {
        if (new NotificationSettingsChecker().isTutorialUnset(getApplicationContext())) {
            // The tutorial opens instead of the top screen, and a deep link of this start is not
            // passed on.
            YJSSTutorialActivity.start(this);
        } else {
            Intent intent = new Intent(this, TopActivity.class);
            DeepLinkResolver resolver = new DeepLinkResolver(this);
            if (resolver.hasLink()) {
                // Only a found link is added; without one the top screen opens normally.
                intent.putExtras(TopActivity.createDeepLinkBundle(resolver.getLink()));
            }
            startActivity(intent);
        }
        // Finished in both branches, so back from the next screen does not return here.
        finish();
    }

    @Override
    public void onUpdateRequired(String json) {
        showAlert(json, this, (dialog, which) -> {
            // The dialog flag is cleared before moving on; both the button and cancelling the
            // dialog continue the start.
            setDialogShowing(false);
            onCompleted();
        }, dialog -> onCompleted());
    }

    @Override
    public void onSyncFailed() {
        onError();
    }

    @Override
    public void onError() {
        showAlertDialog(getString(R.string.common_data_get_error), getString(R.string.common_dialog_button_reload),
                (dialog, which) -> {
                    setDialogShowing(false);
                    // recreate runs onCreate again, which restarts the notice task.
                    recreate();
                }, null, null, null);
    }

    @Override
    public void onBlocked() {
        // The start stops here; the area monitor (StartupHooks) shows the area alert.
    }
}
