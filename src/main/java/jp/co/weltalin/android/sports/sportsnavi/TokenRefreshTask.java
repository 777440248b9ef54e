/*
 * Refreshes the login access token off the main thread for an activity and reports the outcome as
 * a status string. doInBackground returns "emptyContext", "Success", "Expired", "TokenException"
 * or "Exception". When the refresh needs a new login, it starts the intent from
 * createRefreshTokenIntent on the activity if that activity still exists. onPostExecute only
 * receives the string.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import app.push.LoginHelper;

import net.calnovan.AppLogger;

import java.lang.ref.WeakReference;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

public class TokenRefreshTask extends AsyncTask<Void, Void, String> {

    /**
     * Held weakly so a running task does not keep a finished activity in memory.
     */
    private final WeakReference<Activity> activityRef;

    public TokenRefreshTask(final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    private boolean isActivityAlive() {
        if (activityRef == null) {
            return false;
        }
        Activity activity = activityRef.get();
        return activity != null && activity.getApplicationContext() != null;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result;

        // Activity破棄対策
        if (!isActivityAlive()) {
            return "emptyContext";
        }

        Context applicationContext = activityRef.get().getApplicationContext();
        final YJLoginManager loginManager = YJLoginManager.getInstance();
        try {
            // The refresh runs only when LoginHelper reports the token invalid, so "Success" also
            // covers a token that was still valid.
            if (!LoginHelper.isAccessTokenValid(applicationContext)) {
                loginManager.refreshAccessToken(applicationContext);
            }
            result = "Success";
        } catch (RefreshTokenException e) {
            e.printStackTrace();
            AppLogger.logEvent("TokenException", "error=" + e.getError() + ", error_description=" + e.getErrorDescription());

            if (e.isLoginRequired()) {
                // The activity is fetched again because it may have been collected during the
                // refresh; if it has, the intent is skipped but "Expired" is still returned.
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.startActivity(loginManager.createRefreshTokenIntent(activity));
                }
                return "Expired";
            } else {
                result = "TokenException";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "Exception";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        String msg = "[okhttp] " + s;
    }
}
