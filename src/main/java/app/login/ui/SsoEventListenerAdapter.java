/*
 * Implements every SsoEventListener method with an empty body, so a subclass overrides only the
 * events it handles. The deprecated legacy callbacks are still overridden here because the
 * interface still declares them.
 */
package app.login.ui;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import jp.co.weltalin.yconnect.sso.IssueCookieError;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.SwitchAccountError;

import app.tracking3.EventGroup;

/**
 * SsoEventListener の Adapter class
 */
public class SsoEventListenerAdapter implements SsoEventListener {

    /**
     * None of these hooks has an effect here. A subclass that reacts to both success and failure
     * must override each one separately.
     */
    @Override
    public void onLoginFailed(SSOLoginTypeDetail detail) {
    }

    @Override
    public void onLoginSucceeded(SSOLoginTypeDetail detail) {
    }

    @Override
    public void onLoginWithAccount(SSOLoginTypeDetail detail, @NonNull String yid) {
    }

    @Override
    public void onSwitchAccountFailed(SwitchAccountError error) {
    }

    @Override
    public void onCookieIssued() {
    }

    @Override
    public void onCookieIssueFailed(IssueCookieError error) {
    }

    @Override
    public void onLogoutFailed(LogoutTypeDetail detail) {
    }

    @Override
    public void onLogoutSucceeded(LogoutTypeDetail detail) {
    }

    @Override
    public void onLogoutFinished() {
    }

    @Override
    public void onLegacyStart() {
    }

    @Override
    public void onLegacyFinish() {
    }

    @Override
    public boolean onUrlIntercepted(String url, boolean isLoading) {
        // A subclass that does not override this reports false for every URL.
        return false;
    }

    @Override
    public void onLoginCancelled() {
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
    }

    @Override
    public void onRedirect(String url, Map<String, String> params) {
    }

    @Override
    public void onAccountsLoaded(Map<String, String> params, List<EventGroup> accounts) {
    }

    @Override
    public void onAuthorizationStarted() {

    }

    @Override
    public void onAuthorizationFinished() {

    }

    @Override
    public void onErrorReceived(String error, String description, String errorUri) {

    }

    @Override
    public void onDialogDismissed() {

    }

    @Override
    public void onSessionExpired() {

    }
}
