/*
 * Decides which links the game-detail WebView follows itself. Same-host links load in place
 * through the helper that adds headers. A link equal to the current URL posts
 * GameDetailRefreshEvent, and any other link is posted as a LabelValue so it is handled outside
 * the WebView. Error, footer and progress handling come from WebErrorViewClient.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.game;

import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.databinding.GameDetailWebBinding;
import app.event.GameDetailRefreshEvent;
import app.event.LabelValue;

import org.greenrobot.eventbus.EventBus;

import jp.co.weltalin.android.sports.sportsnavi.WebErrorViewClient;

import app.article2.WebViewHelpersKt;

public class GameDetailWebViewClient extends WebErrorViewClient {


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload delegates to the String one, so both share one rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isOverride = handleNavigation(view, url);

        // 遷移を止めなかった有効なURLはヘルパー経由で読み込む
        if (!isOverride && URLUtil.isValidUrl(url)) {
            WebViewHelpersKt.loadUrlWithHeaders(view, url);
            return true;
        }
        return isOverride;
    }

    public GameDetailWebViewClient(GameDetailWebBinding binding) {
        super(binding.webView, binding.footer, binding.progressBar);
    }

    private boolean handleNavigation(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            // A null view or empty URL is swallowed: the load is blocked and nothing is posted.
            return true;
        }
        if (isSameHost(webView, url)) {
            return false;
        }
        // 表示中のURLと同じ場合は画面の更新を通知する
        if (url.equals(webView.getUrl())) {
            EventBus.getDefault().post(new GameDetailRefreshEvent());
            return true;
        }

        EventBus.getDefault().post(new LabelValue(url));
        return true;

    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Once the base class has handled the finished page, the helper resizes the WebView to the
        // loaded content.
        WebViewHelpersKt.runResizeOnLoad(webView);
    }
}
