/*
 * On success, onTokenReceived gets the token, while onTokenFailed carries no cause at all.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

/**
 * The outcome of the browser-sync token request.
 */
public interface BrowserSyncCallback {
    void onTokenReceived(String sLoginToken);

    void onTokenFailed();
}
