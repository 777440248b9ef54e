/*
 * Performs the one-tap login. onPostCreate reads a token and a nonce from the intent and, when
 * both are present, runs an SloginManager exchange. Its success reruns the flow through
 * AuthorizationFlow with prompt "none", while a missing extra or a failed exchange opens the same
 * flow with an empty prompt. An "interaction_required" error from the silent attempt falls back to
 * the empty-prompt flow, and other errors finish the activity. The newest AuthorizationFlow owns
 * the WebView that back-key handling and teardown work on.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import slogin.SloginCallback;
import slogin.SloginManager;
import app.login.ui.AuthorizationFlow;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.R;

public class OneTapLoginActivity extends LoginBaseActivity implements SloginCallback {
    private static final String TAG4 = OneTapLoginActivity.class.getSimpleName();

    AuthorizationFlow loginTask;

    private WebView getWebView() {
        if (loginTask != null) {
            return loginTask.getWebView();
        }
        return null;
    }

    /**
     * Each call replaces loginTask, so getWebView afterwards returns only the WebView of the
     * newest flow.
     */
    private void loadOneTapLogin(@NonNull String Prompt) {
        loginTask = new AuthorizationFlow(this, this, Prompt, getLoginType());
        loginTask.startLogin();
    }

    @Override
    public void onSloginSuccess() {
        loadOneTapLogin("none");
    }

    @Override
    public void onLoginException(@NonNull YJLoginException exception) {
        // Example: a silent attempt rejected with interaction_required retries with an empty
        // prompt; any other error code, or a null one, ends the activity with logging.
        if ("interaction_required".equals(exception.getError())) {
            loadOneTapLogin("");
        } else {
            finishWithResult(true, false);
        }
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        WebView webView = this.getWebView();

        if (webView == null) {
            return;
        }

        // The WebView is detached from its parent before destroy, and its clients are cleared so
        // no callbacks reach this finishing activity.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }

        webView.stopLoading();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = this.getWebView();
            if (webView == null) {
                return false;
            }
            // Back with history: if the network error layout is showing, the activity finishes
            // instead of navigating; without history, the key goes to super.
            if (webView.canGoBack()){
                View errorLayout = findViewById(R.id.appsso_webview_network_error);
                if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    webView.goBack();
                }
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.REQUEST_LOGIN;
    }

    /*
      * from SloginCallback
      */
    @Override
    public void onFailure(String message) {
        Toast.makeText(this, "ログインできませんでした", Toast.LENGTH_LONG).show();
        // This overload comes from SloginCallback; the no-argument onFailure inherited from
        // LoginBaseActivity is a separate callback.
        loadOneTapLogin("");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getApplicationContext();
        SloginManager sloginManager = new SloginManager();
        Intent intent = getIntent();
        String token = intent.getStringExtra("token");
        String snonce = intent.getStringExtra("snonce");
        if (snonce == null || token == null) {
            AppLogger.e(TAG4, "1tap fail. sharedIdToken is nothing.");
            loadOneTapLogin("");
            return;
        }

        // The nonce is stored as the manager's redirect URI before the exchange starts.
        YJLoginManager.getInstance().setRedirectUri(snonce);
        sloginManager.setCallback(this);
        sloginManager.startSlogin(this, token, snonce, getLoginType());
    }
}
