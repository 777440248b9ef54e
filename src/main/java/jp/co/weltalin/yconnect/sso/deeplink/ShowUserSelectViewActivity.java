/*
 * Shows an HTML page in a WebView and turns the page's JavaScript alerts into a result for the
 * caller. LoginViewBuilder.buildSwitchPage builds the page from the launching extras. A
 * "login_src" or "login_dst" alert returns RESULT_OK with the chosen user's id string and yid. If
 * the page cannot be built, the activity returns RESULT_CANCELED with empty extras. The caller's
 * request code is read on create and restored on every resume.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import net.calnovan.AppLogger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.session.CookieHelper;

import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;

import login.LoginViewBuilder;
import login.RequestCodeHelper;
import login.UserAgentProvider;

/**
 * DeepLink用ユーザ選択View表示Activity
 * 現在ログイン中のユーザとこれからログインするユーザのどちらを選択するか
 * のViewを表示する。
 * 表示されたViewでユーザが選択された場合は各ユーザに応じた処理に戻す。
 */
public class ShowUserSelectViewActivity extends AppCompatActivity {

    private static final String TAG = "ShowUserSelectViewActivity";

    private WebView webView;
    /**
     * Set before finishing, so only the first selection alert sets a result.
     */
    private boolean loginSelected = false;

    /**
     * 追加画面に渡し呼び出し元に戻す値
     */
    private @Nullable Integer requestCode = null;

    /**
     * ユーザ選択完了時の結果処理
     * 指定ユーザのYIDを結果に設定して親画面に戻す
     * 親画面ではIntentDataの"id"に指定ユーザを表す文字列が設定されているので
     * それを判断して次の処理を決定する。
     * @param user "src_alias"(移行元) または "dst_alias"(移行先)という文字列
     */
    private void finishWithSelection(String user, String aliasExtra, String yidExtra) {
        // The result copies only the extra named by yidExtra; for example, selectSrcUser returns
        // id "src_alias" with the launching intent's "yid_src" value.
        Bundle result = new Bundle();
        result.putString("id", user);
        // 選択したユーザのYIDを取得しIntentのExtraに設定する。
        Intent from = getIntent();
        // With no launching intent, the result carries only "id".
        if (from != null) {
            result.putString(yidExtra, from.getStringExtra(yidExtra));
        }
        finishWithResult(Activity.RESULT_OK, result);
    }

    /**
     * 移行先ユーザ選択時の結果処理
     */
    private void selectDstUser() {
        finishWithSelection("dst_alias", "alias_dst", "yid_dst");
    }

    /**
     * 移行元ユーザ選択時の結果処理
     */
    private void selectSrcUser() {
        finishWithSelection("src_alias", "alias_src", "yid_src");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestCode = RequestCodeHelper.getRequestCode(getIntent());

        // 画面の向きを縦向きに設定する
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.appsso_webview_show_promotion_view);

        Bundle bundle = getIntent().getExtras();

        // A missing view info falls back to a default CustomizeViewInfo.
        CustomizeViewInfo customViewInfo = (CustomizeViewInfo) bundle.getSerializable(
                "customViewInfo");
        if (customViewInfo == null) {
            customViewInfo = new CustomizeViewInfo();
            AppLogger.info(TAG, "Uncustomized view.");
        }

        // ステータスバーの表示制御
        int mode = getWindow().getDecorView().getSystemUiVisibility();
        // When getVisible is true, the light status bar flag is set; otherwise it is cleared.
        // Other UI visibility flags are kept as they were.
        if (customViewInfo.getVisible()) {
            mode |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            mode &= ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().getDecorView().setSystemUiVisibility(mode);

        try {
            loadWebView(LoginViewBuilder.buildSwitchPage(getApplicationContext(), bundle));
        } catch (IOException e) {
            // The cancelled result sends DeepLinkLoginActivity to its chooser path.
            finishWithResult(Activity.RESULT_CANCELED, new Bundle());
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String html) {

        WebViewClient webViewClient = new WebViewClient();
        webView = this.findViewById(R.id.webview_show_promotion_view);
        // Without the WebView, the activity finishes with no result set, so the caller receives
        // Android's default RESULT_CANCELED.
        if (webView == null) {
            AppLogger.error(TAG, "webView is null");
            finish();
            return;
        }

        // クッキーの設定
        CookieHelper.setThirdPartyCookies(webView, true);

        // webviewの初期化設定

        // キャッシュをクリアする
        webView.clearCache(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // ページ遷移
        webView.setWebViewClient(webViewClient);
        //　web内からのイベントを受け取るためにWebChromeClientを追加
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(@Nullable WebView view, @Nullable String url, String message, @NonNull final JsResult result) {
                AppLogger.debug(TAG, "onJsAlert:" + message);
                // Alerts with any other message are only confirmed and change nothing.
                if (message.equals("login_src")) {
                    // 移行元ユーザ選択
                    if (!loginSelected) {
                        loginSelected = true;
                        selectSrcUser();
                    }
                } else if (message.equals("login_dst")) {
                    // 移行先ユーザ選択
                    if (!loginSelected) {
                        loginSelected = true;
                        selectDstUser();
                    }
                }
                // アラートを閉じる
                result.confirm();
                // Confirming and returning true marks the alert as handled, so no dialog is shown
                // and the page's script continues.
                return true;
            }
        });
        webView.getSettings().setUserAgentString(UserAgentProvider.buildUserAgent(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.resumeTimers();
        // The assets base URL lets relative references in the generated HTML resolve to the app's
        // bundled assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    private void finishWithResult(int resultCode,Bundle bundle) {
        Intent result = new Intent();
        result.putExtras(bundle);
        setResult(resultCode, result);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The caller's request code is restored on every resume, not only after the first
        // creation.
        if (requestCode != null) RequestCodeHelper.restoreRequestCode(this, requestCode);
        if (webView != null) {
            webView.resumeTimers();
        }
    }
}
