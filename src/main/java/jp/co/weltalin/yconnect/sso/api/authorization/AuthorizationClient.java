/*
 * Loads an authorization URL into a hidden WebView and turns the redirect that follows into a
 * code, ID token and yid. loadAuthorizationPage inflates the layout into the given activity,
 * attaches an AuthorizationWebViewClient built with the stored callback, and loads the URL. That
 * client later calls the static parseAuthorizationResult once the redirect scheme appears. detach
 * clears the callback, so a page set up after it hands a null callback to the web client. onCreate
 * only primes WebView cookie and timer state.
 */
package jp.co.weltalin.yconnect.sso.api.authorization;

import net.calnovan.AppLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.login.auth.AuthCallback;

import app.session.CookieHelper;

import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sdk.R;

import login.UserAgentProvider;


/**
 * ログインのauthorizationエンドポイントへのリクエスト機能を提供します。
 */
@SuppressLint("SetJavaScriptEnabled")
public class AuthorizationClient extends FragmentActivity {

    private static final String TAG = AuthorizationClient.class.getSimpleName();

    /**
     * Handed to each web client that loadAuthorizationPage creates, and used directly when the
     * WebView is missing; it becomes null after detach.
     */
    private AuthCallback callback;

    public AuthorizationClient(AuthCallback callback) {
        this.callback = callback;
    }

    /**
     * 認可リクエスト処理の結果をパースします。
     *
     * @param result         リダイレクト先のURL
     * @param redirectScheme リダイレクトURL
     * @param sessionId      セッションID
     */
    @NonNull
    public static AuthorizationResult parseAuthorizationResult(@NonNull Uri result, @NonNull String redirectScheme, @NonNull String sessionId) throws AuthorizationException {
        // 認証判定と各種パラメータの取得
        final AuthorizationResponse authorizationResponse = new AuthorizationResponse(result, redirectScheme, sessionId);

        // アプリで利用する各種パラメータ
        String code = authorizationResponse.getCode();
        String idToken = authorizationResponse.getIdToken();
        String yid = authorizationResponse.getYid();

        // An AuthorizationException thrown while building or reading AuthorizationResponse
        // propagates to the caller, and the web client turns it into a failure callback carrying
        // its error string.
        return new AuthorizationResult(code, idToken, yid);
    }

    public void detach() {
        callback = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初回のWebView生成でCookieの制御をしておく
        WebView webView = new WebView(this);
        // A throwaway WebView is built only to apply the third-party cookie setting and resume
        // timers at startup; it is never attached to any layout.
        CookieHelper.setThirdPartyCookies(webView, true);
        // resumeTimers is process-wide for WebViews, so timers paused by any other WebView restart
        // here too.
        webView.resumeTimers();
    }

    /**
     * 認可リクエストのURLをロードする処理。
     *
     * @param uri 認可リクエストを行うURL
     */
    public void loadAuthorizationPage(@NonNull Activity activity, @NonNull Uri uri) {
        // WebViewの準備
        activity.setContentView(R.layout.appsso_webview_authorization);
        AuthorizationWebViewClient webViewClient = new AuthorizationWebViewClient(callback);
        WebView webView = activity.findViewById(R.id.appsso_webview_authorization);
        // Without the WebView id in the layout nothing can load, so the callback gets a null error
        // and no client settings are applied.
        if (webView == null) {
            AppLogger.error(TAG, "webView is null");
            callback.onError(null);
            return;
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing the cache, disk files included, makes the authorization page come from the
        // network instead of a stored copy.
        webView.clearCache(true);
        webView.getSettings().setUserAgentString(
                UserAgentProvider.buildUserAgent(activity));

        // URLをロード
        webView.setVisibility(View.GONE);
        // The view stays hidden, so the user never sees the page; the outcome arrives only through
        // the web client's redirect, error or 10-second timeout handling.
        webView.loadUrl(uri.toString());
    }
}
