/*
 * Base for web-view screens: holds the web view and its surrounding views, toggles the root view,
 * navigates history, supplies the in-app access header and sets the page title. View references
 * are dropped in onDestroyView, so the view helpers check for null or a missing root view first.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView;

public class BaseWebFragment extends BaseFragment {
    protected CommonWebView webView;
    protected FrameLayout customViewContainer;
    protected View customView;
    protected WebChromeClient.CustomViewCallback customViewCallback;
    protected View errorView;
    protected View contentView;
    protected boolean loaded = false;
    protected ImageButton backButton;
    protected ImageButton forwardButton;
    protected TextView titleView;
    protected TextView subtitleView;

    /**
     * Replaces any existing arguments with a bundle holding only the url under key "url".
     */
    protected static Fragment withUrlArgument(Fragment fragment, String url) {
        final Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    protected void showContent() {
        View v = getView();
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
    }

    protected void hideContent() {
        View v = getView();
        if (v == null) {
            return;
        }
        v.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the fragment keeps no views after its view is destroyed; contentView and
        // loaded are not reset here.
        webView = null;
        customViewContainer = null;
        customView = null;
        customViewCallback = null;
        errorView = null;
        backButton = null;
        forwardButton = null;
        titleView = null;
        subtitleView = null;
    }

    // 戻る
    protected void goBackIfPossible() {
        // Local copy so the null check and canGoBack use the same reference.
        WebView webView = this.webView;
        if (webView != null && webView.canGoBack()) {
            this.webView.goBack();
        }
    }

    // 進む
    protected void goForwardIfPossible() {
        WebView webView = this.webView;
        if (webView != null && webView.canGoForward()) {
            this.webView.goForward();
        }
    }

    protected String getAccessHeader() {
        return "os 'android'; ckey 'YOUR_CONSUMER_KEY'; version '1.48.0'; allow-smartlogin 'true'";
    }

    /**
     * A new map each call with one entry, the access header string.
     */
    protected Map<String, String> getHeaders() {
        final String accessHeader = getAccessHeader();
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-YahooJ-InApp-WebView-Access", accessHeader);
        return headers;
    }

    protected void setTitleText(String title, String subtitle) {
        if (getView() == null) return;
        // Looked up once and cached until onDestroyView clears them; the layout must define both
        // ids.
        if (titleView == null) {
            titleView = getView().findViewById(R.id.web_view_page_title);
        }
        if (subtitleView == null) {
            subtitleView = getView().findViewById(R.id.web_view_page_subtext);
        }
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }
}
