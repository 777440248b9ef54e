/*
 * Shows one URL in a CommonWebView inside a fragment and decides, link by link, whether a
 * navigation stays in the view or opens a separate activity. onCreateView reads the url argument,
 * installs the client from createWebViewClient and starts the load. The client's page callbacks
 * switch between the web view and an error layout through the shared loaded flag, and detach or
 * attach the layout around each load. The refresh button hides the content and reloads, and
 * onPageFinished shows it again.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui.CommonWebView;
import app.links.WebIntentBuilder;
import app.article2.WebViewHelpersKt;

public class InnerWebViewFragment extends BaseWebFragment {
    /**
     * The content is hidden before the reload so it stays hidden until onPageFinished calls
     * showContent.
     */
    private void onRefreshClick(View view) {
        hideContent();
        this.webView.reload();
    }

    public static Fragment newInstance(String str) {
        return withUrlArgument(new InnerWebViewFragment(), str);
    }

    protected WebViewClient createWebViewClient(WebView webView, View errorLayout) {
        return new WebErrorViewClient(webView, errorLayout) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Routes the request-based callback to the String overload so both callback paths
                // apply the same rules.
                return this.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When handleUrlLoading lets the WebView keep a link and the URL is valid, the
                // helper loads it with headers and the link is reported as handled. A same-host
                // URL that fails isValidUrl falls through to the WebView's own loading.
                boolean should = this.handleUrlLoading(view, url);
                if (!should && URLUtil.isValidUrl(url)) {
                    WebViewHelpersKt.loadUrlWithHeaders(view, url);
                    return true;
                }
                return should;
            }

            private boolean handleUrlLoading(WebView view, String linkUrl) {
                // A null view or empty URL is blocked, and links for which isSameHost is true stay
                // in the WebView. Other links are swallowed while the fragment is not resumed;
                // otherwise they open through WebIntentBuilder with clear-top.
                if (view != null && !TextUtils.isEmpty(linkUrl)) {
                    if (isSameHost(view, linkUrl)) {
                        return false;
                    } else if (!InnerWebViewFragment.this.isResumed()) {
                        return true;
                    } else {
                        Intent intent = new WebIntentBuilder(linkUrl).setClearTop().toIntent(InnerWebViewFragment.this.getActivity());
                        InnerWebViewFragment.this.startActivity(intent);
                        return true;
                    }
                } else {
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loaded is set by onReceivedError and cleared by onPageStarted, so here it means
                // this load hit an error and the error layout replaces the page.
                if (InnerWebViewFragment.this.loaded) {
                    view.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                }
                // The WebView's parent must be a RelativeLayout, or this cast throws.
                RelativeLayout rootLayout = (RelativeLayout) view.getParent();
                InnerWebViewFragment.this.attachLayout(rootLayout);
                InnerWebViewFragment.this.showContent();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                InnerWebViewFragment.this.loaded = false;
                RelativeLayout rootLayout = (RelativeLayout) view.getParent();
                InnerWebViewFragment.this.detachLayout(rootLayout);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                InnerWebViewFragment.this.loaded = true;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The URL is read under the "url" key; with no arguments set, getArguments() returns null
        // and this line throws.
        String url = this.getArguments().getString("url");
        String msg = "[webView] fragment args " + url;
        View view = inflater.inflate(R.layout.fragment_yjssinner_web_view, container, false);
        this.webView = (CommonWebView) view.findViewById(R.id.inner_web_view);
        View errorView = view.findViewById(R.id.inner_error_layout);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        ImageView refreshButton = (ImageView) view.findViewById(R.id.refresh_button);
        refreshButton.setOnClickListener((v) -> onRefreshClick(v));
        WebViewClient client = this.createWebViewClient(this.webView, errorView);
        this.webView.setWebViewClient(client);
        this.webView.loadUrlWithReferer(url);
        return view;
    }
}
