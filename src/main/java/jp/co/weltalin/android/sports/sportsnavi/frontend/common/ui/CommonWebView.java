/*
 * WebView subclass that applies the same setup in all three constructors: JavaScript, DOM storage,
 * zoom without on-screen controls, wide viewport with overview mode, an app suffix on the user
 * agent, and third-party cookies. Both loadUrl overrides add the default headers from
 * WebViewHelpersKt to every load. Touch handling claims the gesture from the parent on ACTION_DOWN
 * and hands it back when scrolling hits an edge.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import jp.co.weltalin.android.sports.sportsnavi.YJSSConfig;

import app.article2.WebViewHelpersKt;

public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    @Override
    public void loadUrl(@NonNull String url) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("loadUrl(url) url:").append(url);
        // Calls the superclass two-argument loadUrl directly, so the override below is not
        // involved.
        super.loadUrl(url, WebViewHelpersKt.getDefaultHeaders());
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("loadUrl(url, additionalHttpHeaders) url:").append(url);
        Map<String, String> newHeaders = new HashMap<>(additionalHttpHeaders);
        // Caller headers are copied first and the defaults are put over them, so on a shared key
        // the default value replaces the caller's value.
        newHeaders.putAll(WebViewHelpersKt.getDefaultHeaders());
        super.loadUrl(url, newHeaders);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void configureSettings() {
        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setNeedInitialFocus(false);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // The suffix begins with a space, which separates the app's user agent from the stock
        // string.
        String ua = webSettings.getUserAgentString();
        String addUa = getUserAgentSuffix();
        webSettings.setUserAgentString(ua + addUa);
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("addUA: ").append(getUserAgentSuffix());

        // This overrides the earlier false, so wide viewport ends up enabled together with
        // overview mode.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    private static String getUserAgentSuffix() {
        return " " + YJSSConfig.getUserAgent();
    }

    private void init() {
        configureSettings();
        enableThirdPartyCookies();
    }

    private void enableThirdPartyCookies() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    public void loadUrlWithReferer(String url) {
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        additionalHttpHeaders.put("Referer", "https://app-referer.example");
        // Goes through the overriding two-argument loadUrl, so the default headers are merged in
        // and would replace this Referer if they contain one.
        this.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // At a scroll edge the parent may intercept again and take over the rest of the gesture.
        if (clampedX || clampedY) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Blocks parent interception at the start of each gesture, so the page scrolls first
            // until onOverScrolled releases the block.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
