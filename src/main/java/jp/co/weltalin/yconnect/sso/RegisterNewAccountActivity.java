/*
 * Opens an in-app signup page inside an AuthorizationFlow web view. The default login
 * authorization URI is passed to that page as the place to return to after signup. If no redirect
 * URI is set yet, the activity first fetches shared data and, when that data holds a non-empty
 * user id, stores the id as the redirect URI before opening the page. Login errors and account
 * switches both end the activity through finishWithResult. The back key steps back through the web
 * view's history while it can.
 */
package jp.co.weltalin.yconnect.sso;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.auth.AuthorizationUrlBuilder;
import app.login.ui.AuthorizationFlow;

import sharedata.SharedDataCallback;
import sharedata.SharedDataFetcher;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;

public class RegisterNewAccountActivity extends LoginBaseActivity {
    private AuthorizationFlow webLoginView;

    @NonNull
    private Uri buildSignupUri() {
        // The full string of the default authorization URI for REQUEST_LOGIN becomes the ".last"
        // parameter, so the signup page is handed the login request to continue with.
        final Uri loginUri = AuthorizationUrlBuilder.buildDefaultUri("", getLoginType());
        final String signupReturnUrl = loginUri.toString();
        final Uri.Builder uriBuilder = new Uri.Builder();
        // Only the scheme, authority and path of this fixed address are copied; the four query
        // parameters are then appended fresh, each encoded by Uri.Builder.
        Uri requestUri = Uri.parse("https://account.edit.weltalin.co.jp/signup");
        uriBuilder.scheme(requestUri.getScheme());
        uriBuilder.authority(requestUri.getAuthority());
        uriBuilder.path(requestUri.getPath());
        uriBuilder.appendQueryParameter(".src", "yconnectv2");
        uriBuilder.appendQueryParameter(".last", signupReturnUrl);
        uriBuilder.appendQueryParameter(".display", "inapp");
        uriBuilder.appendQueryParameter("ckey", YJLoginManager.getInstance().getClientId());
        return uriBuilder.build();
    }

    @Override
    public void onLoginException(@NonNull final YJLoginException e) {
        // The error path passes true then false; an account switch passes true for both flags.
        finishWithResult(true, false);
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a redirect URI already set, the page opens at once. Otherwise it opens only when
        // the asynchronous fetch calls back, so webLoginView stays null until then.
        if (!TextUtils.isEmpty(YJLoginManager.getInstance().getRedirectUri())) {
            webLoginView = new AuthorizationFlow(this, this, "", getLoginType());
            webLoginView.openAuthorizationUri(buildSignupUri());
        } else {
            new SharedDataFetcher(getApplicationContext()).fetch(new SharedDataCallback() {
                @Override
                public void onResult(@Nullable SharedData sharedData) {
                    if (sharedData != null && !TextUtils.isEmpty(sharedData.getUserId())) {
                        YJLoginManager.getInstance().setRedirectUri(sharedData.getUserId());
                    }
                    // This runs whether or not shared data came back, so the signup page still
                    // opens without a stored user id.
                    webLoginView = new AuthorizationFlow(RegisterNewAccountActivity.this, RegisterNewAccountActivity.this, "", getLoginType());
                    webLoginView.openAuthorizationUri(buildSignupUri());
                }
            });
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Guards the window before the fetch callback has created webLoginView.
        if (webLoginView != null) {
            final WebView webView = webLoginView.getWebView();
            if (webView != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.REQUEST_LOGIN;
    }
}
