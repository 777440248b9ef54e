/*
 * WebViewClient that swaps between a web view and an error view once a page finishes, and shows an
 * optional loading view while a page loads. onPageStarted clears the error flag, main-frame load
 * errors and SSL errors set it, and onPageFinished reads it to pick which view is visible.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

/**
 * エラー表示に対応した WebViewClient です。
 */
public class WebErrorViewClient extends WebViewClient {
    private WebView webView;
    private View errorView;
    private View loadingView;
    private boolean webViewError;

    public WebErrorViewClient(WebView webView, View errorView) {
        this(webView, errorView, null);
    }

    public WebErrorViewClient(WebView webView, View errorView, View loadingView) {
        this.webView = webView;
        this.errorView = errorView;
        this.loadingView = loadingView;

        // タップ時にフォーカスを取得する
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                // Returning false lets the WebView still handle the touch after focus is
                // requested.
                return false;
            }
        });
    }

    // 現在のページと同じホストへの遷移か判定する
    protected boolean isSameHost(@NonNull WebView view, @NonNull String url) {
        // リンク等のタップによる遷移は対象外
        if (view.getHitTestResult() != null) {
            // Any known hit-test type means the user tapped something, so the navigation is not
            // treated as same-host.
            int type = view.getHitTestResult().getType();
            if (type != WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            }
        }

        // 現在のURLが空の場合は同一とみなす
        if (TextUtils.isEmpty(view.getUrl())) {
            return true;
        }

        Uri currentUri = Uri.parse(view.getUrl());
        Uri newUri = Uri.parse(url);

        // TextUtils.equals treats two null hosts as equal; example: current host a and new host a
        // give true, host a and host b give false.
        return TextUtils.equals(currentUri.getHost(), newUri.getHost());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Non-http(s) URLs, such as about or data pages, hide the loading view but leave the error
        // and web views unchanged.
        if(!url.startsWith("http://") && !url.startsWith("https://")) return;

        new StringBuilder().append("onPageFinished. mWebViewError:").append(webViewError);
        if (webViewError) {
            // エラーの場合
            errorView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reset per page so an error from the previous page does not carry over.
        webViewError = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        // 各リソース取得時のエラーの場合、エラーフラグは立てない
        if (request.isForMainFrame()) {
            webViewError = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super keeps the platform's default handling of the SSL error before the page is flagged.
        super.onReceivedSslError(view, handler, error);
        webViewError = true;
    }

}
