/*
 * performLogout runs in a fixed order. The cookies are cleared and flushed on the calling thread,
 * then SharedDataDeleter runs and the callbacks fire from its onComplete. Only the application
 * context is passed on, so the deletion can outlive the screen that started it.
 */
package app.logout;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.ui.LoginEventReporter;
import app.session.CookieHelper;
import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import sharedata.DeleteCallback;
import sharedata.SharedDataDeleter;

/**
 * Logs the selected account out: removes the login cookies of the web views, deletes the login
 * state shared with the sibling apps, then reports the outcome to the callback and, when the
 * logout came from the logout dialog, to the app's login listener.
 */
public final class LogoutHelper {

    private LogoutHelper() {
    }

    public static void performLogout(@NonNull final Context context, @Nullable final LogoutCallback callback,
                                     final boolean fromLogoutDialog) {
        final Context appContext = context.getApplicationContext();
        CookieHelper.clearYahooCookies(appContext);
        CookieHelper.flushCookies();
        new SharedDataDeleter(appContext).start(new DeleteCallback() {
            @Override
            public void onComplete() {
                // The callback may be null; the dialog notification below still runs.
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
                // Only a logout started from the dialog notifies the login manager's listener,
                // always with the NORMAL type. A missing listener is skipped.
                if (fromLogoutDialog) {
                    LoginEventReporter notification = YJLoginManager.getInstance().getNotification();
                    if (notification != null) {
                        notification.notifyLogoutSuccess(LogoutTypeDetail.NORMAL);
                    }
                }
            }
        });
    }
}
