/*
 * LogoutHelper.performLogout calls onLogoutSuccess once the shared login data has been deleted.
 */
package app.logout;

/**
 * The outcome of a logout.
 */
public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailure();
}
