/*
 * Builds its layout in code: a full-size OverlayWebView in a CoordinatorLayout, plus an optional
 * bottom bar whose WebViewBottomBarBehavior moves it with the page. The URL and the bar choice
 * come from the extras newIntent sets. The page history is saved and restored through the instance
 * state, and back walks that history before leaving.
 */
package jp.co.weltalin.android.sports.sportsnavi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import jp.co.weltalin.android.sports.sportsnavi.frontend.webview.OverlayWebView;
import jp.co.weltalin.android.sports.sportsnavi.frontend.webview.WebViewBottomBarBehavior;

/**
 * The in-app browser: one page in the app's web view, with a bar of back, forward, reload and
 * open-in-browser buttons unless the caller asks for the page alone (e.g. the copyright page).
 */
public class YJSSWebViewActivity extends YJSSBaseActivity {
    /**
     * The extra keys are private, so callers build the intent with newIntent or createIntent.
     */
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_SHOW_MENU = "extra_show_menu";

    private OverlayWebView webView;

    public static Intent newIntent(Context context, String url, boolean showMenu) {
        Intent intent = new Intent(context, YJSSWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_MENU, showMenu);
        return intent;
    }

    /**
     * Builds the same intent as newIntent.
     */
    public static Intent createIntent(Context context, String url, boolean showMenu) {
        return newIntent(context, url, showMenu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; then no page is loaded.
        final String url = getIntent().getStringExtra(EXTRA_URL);

        CoordinatorLayout root = new CoordinatorLayout(this);
        webView = new OverlayWebView(this);
        // A plain WebViewClient keeps link taps inside this web view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));

        // A missing extra counts as true, so the bar shows unless false is passed.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_MENU, true)) {
            LinearLayout bar = new LinearLayout(this);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            // Back and forward do nothing at the ends of the history.
            addBarButton(bar, R.string.webview_menu_back, () -> {
                if (webView.canGoBack()) webView.goBack();
            });
            addBarButton(bar, R.string.webview_menu_forward, () -> {
                if (webView.canGoForward()) webView.goForward();
            });
            addBarButton(bar, R.string.webview_menu_reload, () -> webView.reload());
            addBarButton(bar, R.string.webview_menu_browser, () -> {
                // Opens the page now shown, or the start URL while no page has loaded yet.
                String current = webView.getUrl() != null ? webView.getUrl() : url;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(current)));
            });
            // the bar lies over the page's bottom and slides away while the page is read
            CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            barParams.gravity = Gravity.BOTTOM;
            barParams.setBehavior(new WebViewBottomBarBehavior(this, null));
            root.addView(bar, barParams);
        }
        setContentView(root);

        // A fresh start loads the URL; after recreation restoreState brings back the page and its
        // history instead.
        if (savedInstanceState == null) {
            if (url != null) webView.loadUrl(url);
        } else {
            webView.restoreState(savedInstanceState);
        }
    }

    private void addBarButton(LinearLayout bar, int textRes, Runnable action) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(v -> action.run());
        // Zero width with weight 1 shares the bar evenly, so four buttons take a quarter each.
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the back/forward list so restoreState in onCreate can rebuild it.
        webView.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only at its start.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass teardown, so it is released together
        // with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
