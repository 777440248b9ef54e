/*
 * Does all its work in onCreate. It reads the current account id, logs that account out through
 * YJLoginManager, and reports the outcome to the manager's reporter if one is set. Every branch
 * that starts a logout or fails early then calls finish.
 */
package jp.co.weltalin.yconnect.sso.logout;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.login.ui.LoginEventReporter;
import app.logout.LogoutCallback;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;

/**
 * A screen with no view that logs the selected account out (after the user confirmed it in the
 * logout dialog), reports the outcome to the app's login listener and closes.
 */
public class LogoutInvisibleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the logout only on a fresh start, so a recreation such as a rotation does not log
        // out a second time.
        if (savedInstanceState != null) {
            return;
        }
        final Context context = getApplicationContext();
        final YJLoginManager loginManager = YJLoginManager.getInstance();
        String yid = loginManager.getCurrentYid(context);
        // With no current account, nothing is logged out, and this is reported as a logout
        // failure.
        if (TextUtils.isEmpty(yid)) {
            notifyFailure(loginManager);
            finish();
            return;
        }
        // finish is called from the callbacks, so the activity stays open until the logout ends
        // either way.
        loginManager.logout(context, yid, new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                LoginEventReporter notification = loginManager.getNotification();
                if (notification != null) {
                    notification.notifyLogoutSuccess(LogoutTypeDetail.NORMAL);
                }
                finish();
            }

            @Override
            public void onLogoutFailure() {
                notifyFailure(loginManager);
                finish();
            }
        });
    }

    /**
     * Shared by the no-account branch and the failure callback. When no reporter is set, failures
     * go unreported.
     */
    private static void notifyFailure(YJLoginManager loginManager) {
        LoginEventReporter notification = loginManager.getNotification();
        if (notification != null) {
            notification.notifyLogoutFailure(LogoutTypeDetail.NORMAL);
        }
    }
}
