/*
 * Stores login-related strings in a private SharedPreferences file named YconnectAppLoginData.
 * Fixed keys have named helpers: get, set and clear for last logout time and promotion display
 * time, and clear only for the launch count. Writes use apply, so they are queued rather than
 * written at once.
 */
package app.login.ui;

import net.calnovan.AppLogger;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginDataStore {
    private static final String TAG = "j";

    private SharedPreferences prefs;
    private String prefsName = "YconnectAppLoginData";

    public LoginDataStore(Context context) {
        this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }


    public void removeValue(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public void clearLastLogoutTime() {
        removeValue("last_logout_time");
    }

    public void clearPromotionDisplayTime() {
        removeValue("login_promotion_dialog_display_time");
    }

    public void clearLaunchCount() {
        removeValue("num_of_launched_app_with_no_credentials");
    }

    public String getValue(String key) {
        // A missing key returns null and logs at info level; it does not throw.
        String result = prefs.getString(key, null);
        if (result == null) {
            AppLogger.info(TAG, "Failed to load " + key + ". value is not saved yet.");
        }
        return result;
    }

    public String getLastLogoutTime() {
        return getValue("last_logout_time");
    }


    public String getPromotionDisplayTime() {
        return getValue("login_promotion_dialog_display_time");
    }


    /**
     * Passing a null value through putString removes the key in SharedPreferences.
     */
    public void putValue(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public void setLastLogoutTime(String value) {
        putValue("last_logout_time", value);
    }


    public void setPromotionDisplayTime(String value) {
        putValue("login_promotion_dialog_display_time", value);
    }
}
