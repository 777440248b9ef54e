/*
 * Watches a hidden WebView during the authorization request and reports one outcome to the
 * callback. Success is an AuthorizationResult, produced when a page starting with the custom URI
 * scheme begins loading. Failure is an error reported on a load error, a refused SSL error, a
 * parse failure or a timeout 10 seconds after construction. The finished flag is the shared gate:
 * each reporting path checks it first and sets it, so later events are ignored. After reporting,
 * the callback reference is cleared.
 */
package jp.co.weltalin.yconnect.sso.api.authorization;

import net.calnovan.AppLogger;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.SessionStore;

import app.login.ui.SslErrorPolicy;

import app.login.auth.AuthCallback;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;

class AuthorizationWebViewClient extends WebViewClient {

    private static final String TAG = "a";

    private AuthCallback callback;
    /**
     * Queried on each page start for the current custom URI scheme, so the scheme is not fixed at
     * construction.
     */
    private YJLoginManager loginManager = YJLoginManager.getInstance();

    /**
     * False until a result or error is reported; the error handlers, the redirect check and the
     * timeout all test it so the callback fires once.
     */
    private boolean finished;

    public AuthorizationWebViewClient(AuthCallback callback) {
        this.callback = callback;
        // The timeout is scheduled on a Handler tied to the constructing thread's Looper, so the
        // client must be built on a thread that has one, such as the UI thread.
        this.finished = false;
        // 認可リクエストでエラーが起きた場合に、認可リクエストのアクティビティを破棄されるようにする
        new Handler().postDelayed(timeoutRunnable, 10000L);
    }

    /**
     * 10秒後に通信が終わっていない場合はエラーコールバックを返す。
     */
    final private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If the redirect or an error already set finished, the timer does nothing; otherwise
            // it reports a null error.
            if (!finished) {
                finished = true;

                AppLogger.error(TAG, "An unexpected error or timeout erorr has occurred.");
                fail(null);
            }
        }
    };

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Both onReceivedError variants end the flow with a null error; the request-based one also
        // fires for subresources, so any failing resource stops the login.
        if (finished) return;

        fail(null);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (finished) return;

        fail(null);
    }

    /**
     * 認可リクエストの結果を受け取るコールバック。
     *
     * @param authorizationResult 認可リクエストの結果
     */
    private void deliverResult(@NonNull AuthorizationResult authorizationResult) {
        // The callback is dropped after delivery; the caller must set finished beforehand, as
        // onPageStarted does, so the timeout cannot also call fail.
        callback.onAuthorized(authorizationResult);
        callback = null;
    }

    /**
     * 認可リクエストに失敗したことを通知するコールバック。
     *
     * @param error エラー
     */
    private void fail(@Nullable String error) {
        // Sets finished itself, so every failure path blocks later events even when the caller did
        // not set the flag.
        finished = true;
        callback.onError(error);
        callback = null;
    }

    /**
     * 認可リクエストに使われたWebViewを閉じる処理。
     *
     * @param view WebView
     * @param url  ロードしたURL
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // Loading stops when the grant endpoint page finishes, and again on any page once an
        // outcome was reported, so the hidden view does no further work.
        if (url.startsWith("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/grant")) {
            view.stopLoading();
        }

        if (finished) {
            view.stopLoading();
        }
    }

    /**
     * authorizationエンドポイントにリクエストした結果を受け取る処理。
     *
     * @param view    WebView
     * @param url     リクエストするURL
     * @param favicon Favicon（未使用）
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // カスタムURI取得
        final String redirectScheme = loginManager.getCustomUriScheme();

        // リダイレクト時の処理
        if ((redirectScheme != null && url.startsWith(redirectScheme)) && !finished) {

            // Set before parsing, so a second page start with the scheme, or the timeout, cannot
            // report again, whether parsing succeeds or throws.
            finished = true;

            try {
                // The redirect URL, scheme and current session id go to the static parser; an
                // AuthorizationException becomes a failure carrying its error string.
                String sessionId = SessionStore.getSessionId();
                deliverResult(AuthorizationClient.parseAuthorizationResult(Uri.parse(url), redirectScheme, sessionId));
            } catch (AuthorizationException e) {
                fail(e.getError());
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (finished) return;

        // When the SSL policy decides to proceed, the load continues and nothing is reported;
        // otherwise the flow fails with a null error.
        if (SslErrorPolicy.shouldProceed(handler)) {
            return;
        }
        fail(null);
    }
}
