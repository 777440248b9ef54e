/*
 * WebView subclass in which every constructor runs initialize. That method applies a fixed set of
 * settings: a WebViewTimers hook first, then JavaScript on, no focus, long presses consumed, and
 * an initial scale taken from screen density. It then accepts third-party cookies for this view,
 * turns file access off, turns Safe Browsing on and bypasses the cache.
 */
package jp.co.weltalin.android.ads.sharedlib.adcomponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.log.DisplayUtil;
import ads.log.WebViewTimers;

/**
 * '広告用WebView' クラス
 */
public class AdSdkWebView extends WebView {

    public AdSdkWebView(Context context) {
        super(context);
        initialize(context);
    }

    public AdSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AdSdkWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void enableJavaScript() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    private void disableFocus() {
        this.setFocusable(false);
    }

    private void setInitialScale(final Context context) {
        // Density times 100 gives a percentage; for example, density 2.75 gives 275, and the int
        // cast drops any further fraction.
        this.setInitialScale((int)(DisplayUtil.getDensity(context) * 100));
    }

    private void disableLongClick() {
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    private void enableThirdPartyCookies() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    private void disableFileAccess() {
        this.getSettings().setAllowFileAccess(false);
    }

    private void enableSafeBrowsing() {
        this.getSettings().setSafeBrowsingEnabled(true);
    }

    private void configureCache() {
        // Every load goes to the network instead of the cache.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private void setupWebView() {
        WebViewTimers.resumeTimersIfEnabled(this);
    }

    /**
     * Constructors call this, so an override runs before a subclass's own field initialisers and
     * must call super to keep these settings.
     */
    protected void initialize(final Context context) {
        setupWebView();
        enableJavaScript();
        disableFocus();
        disableLongClick();
        setInitialScale(context);
        enableThirdPartyCookies();
        disableFileAccess();
        enableSafeBrowsing();
        configureCache();
    }

}
