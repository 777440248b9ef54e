/*
 * Shows a promotion page built from an HTML template in a JavaScript-enabled WebView and reacts to
 * the page's JavaScript alerts: "login" starts the promotion login activity and "skip" just
 * finishes. onCreate reads the request code, sends a page-view tracking event and applies the
 * light status bar choice from CustomizeViewInfo. It then builds the HTML and sets up the web
 * view; if building the template throws, the activity finishes. Only the first login or skip alert
 * acts, and each action sends a click event before it runs. The display time is stored once the
 * page starts loading.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.login.ui.LoginDataStore;

import app.session.CookieHelper;

import app.tracking3.EventGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.R;

import login.LoginViewBuilder;
import login.RequestCodeHelper;
import login.UserAgentProvider;

public class ShowPromotionViewActivity extends AppCompatActivity {
    private static final String TAG = ShowPromotionViewActivity.class.getSimpleName();
    private WebView webView;
    /**
     * Set by the first handled "login" or "skip" alert. Later alerts of either kind are ignored,
     * so login cannot launch twice or run after a skip.
     */
    private boolean actionHandled = false;
    private YJLoginManager loginManager;
    private String htmlContent;
    @Nullable
    private Integer requestCode = null;

    private void sendUltEvent(String area, String thrName) {
        // Click events go out only when the manager has a notification object. The position
        // argument is "0", matching the links listed in sendUltPromotionView.
        if (loginManager.getNotification() != null) {
            loginManager.getNotification().sendClickEvent(area, thrName, "0");
        }
    }

    private void sendUltPromotionView() {
        if (loginManager.getNotification() == null) {
            return;
        }
        // The page parameters carry the "promotion" name and whether a valid login exists now. The
        // two groups list the page's links, skip under nav and login under contents, each at
        // position "0".
        final HashMap<String, String> pageInfo = YConnectUlt.createUltParameter("promotion", YJLoginManager.hasValidLogin(this));
        final List<EventGroup> eventGroups = new ArrayList<>();
        final EventGroup navGroup = new EventGroup("nav");
        navGroup.addEvent("skip", "0");
        eventGroups.add(navGroup);
        final EventGroup contentsGroup = new EventGroup("contents");
        contentsGroup.addEvent("login", "0");
        eventGroups.add(contentsGroup);
        loginManager.getNotification().sendUltLinkEvent(pageInfo, eventGroups);
    }

    private void launchLogin() {
        final YJLoginManager instance = YJLoginManager.getInstance();
        Intent intent;
        intent = instance.createPromotionLoginIntent(this);
        // Forwards the incoming request code onto the login intent; skipped when none came in.
        if (requestCode != null) {
            RequestCodeHelper.putRequestCode(intent, requestCode);
        }
        startActivity(intent);
        // The promotion finishes as soon as the login activity starts, so Back does not return to
        // it.
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        final WebViewClient webViewClient = new WebViewClient();
        webView = findViewById(R.id.webview_show_promotion_view);
        // If the layout lacks the web view, the activity logs, finishes and returns before any
        // settings are applied.
        if (webView == null) {
            AppLogger.error(TAG, "webView is null");
            finish();
            return;
        }
        CookieHelper.setThirdPartyCookies(webView, true);
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AppLogger.debug(TAG, "onJsAlert:" + message);
                // Alerts other than "login" and "skip" are only logged and confirmed.
                if (message.equals("login")) {
                    if (!actionHandled) {
                        actionHandled = true;
                        sendUltEvent("contents", "login");
                        launchLogin();
                    }
                } else if (message.equals("skip")) {
                    if (!actionHandled) {
                        actionHandled = true;
                        sendUltEvent("nav", "skip");
                        finishPromotion();
                    }
                }
                // Each alert is confirmed and true is returned, so no native dialog appears and
                // the page script continues.
                result.confirm();
                return true;
            }
        });
        webView.getSettings().setUserAgentString(UserAgentProvider.buildUserAgent(ShowPromotionViewActivity.this));
        webView.resumeTimers();
        // JavaScript is enabled before loading so the template's alert calls can reach the handler
        // above.
        webView.getSettings().setJavaScriptEnabled(true);
        // With the asset base URL, relative links in the template resolve against the app's asset
        // folder.
        webView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "utf-8", null);

        LoginDataStore loginDataStore = new LoginDataStore(getApplicationContext());
        // The display time is stored as a decimal string of epoch milliseconds.
        String currentTime = String.valueOf(System.currentTimeMillis());
        AppLogger.debug(TAG, "currentTime : " + currentTime);
        loginDataStore.setPromotionDisplayTime(currentTime);
    }

    private void finishPromotion() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appsso_webview_show_promotion_view);

        requestCode = RequestCodeHelper.getRequestCode(getIntent());
        loginManager = YJLoginManager.getInstance();
        sendUltPromotionView();
        AppLogger.info(TAG, "Request promotion login.");

        final Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras. A missing customViewInfo falls back to a default
        // instance.
        CustomizeViewInfo customViewInfo = (CustomizeViewInfo) extras.getSerializable("customViewInfo");
        if (customViewInfo == null) {
            customViewInfo = new CustomizeViewInfo();
            AppLogger.info(TAG, "Uncustomized view.");
        }
        // Light status bar flag.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // When true, the flag is OR-ed in; for example, 0 becomes SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        // When false, only that bit is masked off and the other visibility bits are kept.
        final boolean isLightStatusBar = customViewInfo.getVisible();
        if (isLightStatusBar) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else
            uiOptions &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // load html template.
        try {
            htmlContent = LoginViewBuilder.buildLoginPage(getApplicationContext(), extras);
            // setupWebView runs only after htmlContent is assigned, because it loads that string.
            setupWebView();
        } catch (IOException e) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (requestCode != null) {
            // Each resume restores the stored request code through the helper and resumes the web
            // view timers again.
            RequestCodeHelper.restoreRequestCode(this, requestCode);
        }
        if (webView != null) {
            webView.resumeTimers();
        }
    }

}
