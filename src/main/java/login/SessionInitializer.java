package login;

import android.content.Context;

import app.login.ui.LoginDataStore;

/**
 * Session Initializer
 */
public class SessionInitializer {
    /**
     * Clears stored login data.
     *
     * @param context Context
     */
    public static void initialize(Context context) {
        // Only these three stored values are cleared here.
        LoginDataStore store = new LoginDataStore(context);
        store.clearLastLogoutTime();
        store.clearPromotionDisplayTime();
        store.clearLaunchCount();
    }
}
