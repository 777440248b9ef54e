/*
 * Reacts to single sign-on login, logout and cookie events by running the base adapter's handling
 * and then stopping notifications on the YJLoginManager singleton. All six overridden events
 * follow the same order, super first and then clearLoginState, so the base handling runs before
 * notifications stop, whatever the outcome.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.IssueCookieError;
import jp.co.weltalin.yconnect.sso.LogoutTypeDetail;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import app.login.ui.SsoEventListenerAdapter;

public class SsoLoginListener extends SsoEventListenerAdapter {

    public SsoLoginListener() {
        super();
    }

    /**
     * Only stops notifications on the shared YJLoginManager; it changes no other state.
     */
    private void clearLoginState() {
        YJLoginManager loginManager = YJLoginManager.getInstance();
        loginManager.stopNotification();
    }

    /**
     * ログイン失敗
     */
    @Override
    public void onLoginFailed(SSOLoginTypeDetail ssoLoginTypeDetail) {
        String msg = "onLoginFailure loginTypeDetail:" + ssoLoginTypeDetail;
        super.onLoginFailed(ssoLoginTypeDetail);
        clearLoginState();
    }

    /**
     * Cancellation is handled like a failure: base handling first, then notifications stop.
     */
    @Override
    public void onLoginCancelled() {
        super.onLoginCancelled();
        clearLoginState();
    }

    /**
     * ログイン成功
     */
    @Override
    public void onLoginSucceeded(SSOLoginTypeDetail ssoLoginTypeDetail) {
        String msg = "onLoginSuccess ssoLoginTypeDetail:" + ssoLoginTypeDetail;
        super.onLoginSucceeded(ssoLoginTypeDetail);
        // Success also stops notifications, so none continue once a login completes.
        clearLoginState();
    }

    /**
     * Cookie発行失敗
     */
    @Override
    public void onCookieIssueFailed(IssueCookieError error) {
        String msg = "onIssueCookieFailure error:" + error;
        super.onCookieIssueFailed(error);
        clearLoginState();
    }

    /**
     * ログアウト失敗
     */
    @Override
    public void onLogoutFailed(LogoutTypeDetail logoutTypeDetail) {
        String msg = "onLogoutFailure:" + logoutTypeDetail;
        super.onLogoutFailed(logoutTypeDetail);
        clearLoginState();
    }

    /**
     * ログアウト成功
     */
    @Override
    public void onLogoutSucceeded(LogoutTypeDetail logoutTypeDetail) {
        String msg = "onLogoutSuccess:" + logoutTypeDetail;
        super.onLogoutSucceeded(logoutTypeDetail);
        clearLoginState();
    }

}
