/*
 * Runs an AuthorizationFlow with "select_account" so the user can pick an account. onPostCreate
 * sets the flow up with the intent's service URL as its nonce and starts it. A selected yid ends
 * with RESULT_OK and finishLogin, while an account switch or a login error ends through
 * finishWithResult.
 */
package jp.co.weltalin.yconnect.sso;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.login.ui.AuthorizationFlow;

public class SelectAccountLoginActivity extends LoginBaseActivity {
    private AuthorizationFlow webLoginView;

    @Override
    public void onLoginException(@NonNull final YJLoginException e) {
        finishWithResult(true, false);
    }

    @Override
    public void onYidSelected(@NonNull String yid) {
        // The OK result is set before finishLogin is called, with the chosen yid passed along.
        setResult(Activity.RESULT_OK);
        finishLogin(true, true, yid);
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Relies on onPostCreate having already created webLoginView.
        final WebView webView = webLoginView.getWebView();
        if (webView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        webLoginView = new AuthorizationFlow(this, this, "select_account", getLoginType());
        // getStringExtra returns null when the extra is absent, and that null is then passed as
        // the nonce.
        final String serviceUrl = getIntent().getStringExtra("jp.co.weltalin.yconnect.EXTRA_SERVICE_URL");
        webLoginView.setNonce(serviceUrl);

        // The nonce is set before startLogin so the flow starts with it in place.
        webLoginView.startLogin();
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.LOGIN_ANOTHER_ACCOUNT;
    }
}
