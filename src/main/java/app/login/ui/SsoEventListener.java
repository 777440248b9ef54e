/*
 * Declares callbacks for SSO login, account switching, logout, cookie issuing, redirects, account
 * loading, authorization progress, errors, dialog dismissal and session expiry. It extends the
 * marker interface EventListener and adds no state. SsoEventListenerAdapter provides a default for
 * each method.
 */
package app.login.ui;

import androidx.annotation.NonNull;

import java.util.EventListener;
import java.util.List;
import java.util.Map;

import jp.co.weltalin.yconnect.sso.IssueCookieError;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.SwitchAccountError;

import app.tracking3.EventGroup;

/**
 * SSO の共通コールバック
 */
public interface SsoEventListener extends EventListener {

    // Login関連

    void onLoginSucceeded(SSOLoginTypeDetail detail);
    void onLoginCancelled();
    /**
     * The only method here that returns a value; the adapter returns false for it.
     */
    boolean onUrlIntercepted(String url, boolean isLoading);
    void onLoginStateChanged(boolean isLogin);

    void onLoginFailed(SSOLoginTypeDetail detail);
    /**
     * yid is declared non-null for implementers.
     */
    void onLoginWithAccount(SSOLoginTypeDetail detail, @NonNull String yid);
    void onSwitchAccountFailed(SwitchAccountError error);

    /** Logout関連 */
    void onLogoutFailed(LogoutTypeDetail detail);
    void onLogoutSucceeded(LogoutTypeDetail detail);
    void onLogoutFinished();

    void onCookieIssued();
    void onCookieIssueFailed(IssueCookieError error);

    void onRedirect(String url, Map<String, String> params);

    void onAccountsLoaded(Map<String, String> params, List<EventGroup> accounts);

    /**
     * Deprecated, yet every implementer must still provide it, as the adapter's empty overrides
     * show.
     */
    @Deprecated
    void onLegacyStart();
    @Deprecated
    void onLegacyFinish();


    void onAuthorizationStarted();
    void onAuthorizationFinished();
    void onErrorReceived(String error, String description, String errorUri);

    void onDialogDismissed();

    void onSessionExpired();
}
