/*
 * Reports how a browser login sync ended: success, or failure together with whether the user
 * cancelled it.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

/**
 * Told how a browser login sync ended.
 */
public interface BrowserSyncListener {
    void onBrowserSyncSuccess();

    /** @param isCanceled true when the user stopped the login in the browser */
    void onBrowserSyncFailure(boolean isCanceled);
}
