/*
 * Shows the one-tap login screen, built from a local HTML template, and routes the page's choices
 * to the next activity. onPostCreate fetches shared login data, and onResult checks its token,
 * decodes the user ID and YID, then fills the template and shows it in a WebView. The page talks
 * back only through JavaScript alerts, which onJsCall reads as commands. These commands switch
 * account, log in with the token, toggle settings, close the screen or delete stored data. Every
 * path that moves on forwards the request code and finishes this activity.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;
import jp.co.weltalin.yconnect.common.CollectionUtils;
import jp.co.weltalin.yconnect.common.ExpiryCalculator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.logout.LogoutCallback;
import app.session.CookieHelper;
import app.login.ui.ProgressMessageHandler;

import login.RequestCodeHelper;
import login.UserAgentProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.R;
import jp.co.weltalin.yconnect.sdk.SharedData;

import sharedata.DeleteCallback;
import sharedata.SharedDataCallback;
import sharedata.SharedDataDeleter;
import sharedata.SharedDataFetcher;

/**
 * ワンタップログイン画面Activity.
 */
public class OneTapLoginViewActivity extends AppCompatActivity implements SharedDataCallback {
    private static final String TAG = OneTapLoginViewActivity.class.getSimpleName();

    /**
     * Template text, filled in step by step by loadHtml; it is set only after onResult has read
     * the raw resource.
     */
    private String html;
    private WebView webView;
    /**
     * Guards the two launching commands, so repeated alerts start at most one next activity.
     */
    private boolean loginStarted = false;
    /**
     * Created with the activity and attached in onResume; onCreate already posts to it before that
     * attach.
     */
    private final ProgressMessageHandler handler = new ProgressMessageHandler();

    /**
     * Assigned only in onResult once a usable token is found; startMainActivity and the delete
     * command read it, and both are reached only after that point.
     */
    private YJLoginManager loginManager;

    @Nullable
    private Integer requestCode = null;

    private void showLoading() {
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * アカウント選択ログイン画面を起動.
     */
    private void startMainActivity() {
        // Passes the request code on, then finishes, so this screen does not stay in the back
        // stack.
        Intent intent = loginManager.createSelectAccountLoginIntent(this);
        if (requestCode != null) {
            RequestCodeHelper.putRequestCode(intent, requestCode);
        }
        startActivity(intent);
        finish();
    }

    private String getDrawableDataUri(@DrawableRes int drawable) {
        return CollectionUtils.toDataUri(getApplicationContext(), drawable);
    }

    private void sendHideMessage() {
        handler.sendMessage(handler.obtainMessage(2));
    }

    /**
     * OneTapLoginActivityを起動.
     */
    private void launchOneTapLogin() {
        // Without token and snonce extras, OneTapLoginActivity skips the token exchange and opens
        // its login flow with an empty prompt.
        Intent intent = new Intent(OneTapLoginViewActivity.this, OneTapLoginActivity.class);
        if (requestCode != null) {
            RequestCodeHelper.putRequestCode(intent, requestCode);
        }
        startActivity(intent);
        finish();
    }

    /**
     * ログイン処理を開始.
     *
     * @param token  トークン
     * @param nonce  ノンス
     */
    private void launchLoginWithToken(String token, String nonce) {
        // The token and nonce travel under the extra names "token" and "snonce", which
        // OneTapLoginActivity reads back in onPostCreate.
        Intent intent = new Intent(OneTapLoginViewActivity.this, OneTapLoginActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("snonce", nonce);
        if (requestCode != null) {
            RequestCodeHelper.putRequestCode(intent, requestCode);
        }
        startActivity(intent);
        finish();
    }

    /**
     * HTMLに内包されたJavaScriptからのコールバックを受けて、適切な処理を行う.
     *
     * @param message       JavaScriptから飛んできたメッセージ
     * @param userId        ユーザーID
     * @param token  トークン
     * @param nonce  ノンス
     */
    private void onJsCall(String message, String userId, String token, String nonce) {
        // message is the text of a JavaScript alert. "true" and "false" arrive when onKeyUp runs
        // alert(isSet), so a back press with isSet true calls tglSetting() in the page, and with
        // isSet false it closes the screen.
        switch (message) {
            case "change":
                // Example: two "login" alerts in quick succession launch OneTapLoginActivity once,
                // because the second finds loginStarted already true.
                if (!loginStarted) {
                    loginStarted = true;
                    startMainActivity();
                }
                break;
            case "login":
                if (!loginStarted) {
                    loginStarted = true;
                    launchLoginWithToken(token, nonce);
                }
                break;
            case "true":
                this.webView.loadUrl("javascript:tglSetting()");
                break;
            case "false":
                finish();
                break;
            case "delete": {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("確認");
                builder.setMessage("端末に保存されているログイン情報が削除されます。\nYahoo! JAPAN提供アプリでログインする際に再度IDおよびパスワードの入力が求められます。");
                builder.setPositiveButton("削除する", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming deletes the shared data first, then logs out the user ID
                        // decoded from the token; whether the logout succeeds or fails, the flow
                        // continues to OneTapLoginActivity without a token.
                        new SharedDataDeleter(getApplicationContext()).start(new DeleteCallback() {
                            @Override
                            public void onComplete() {
                                Context context = getApplicationContext();
                                loginManager.logout(context, userId, new LogoutCallback() {
                                    @Override
                                    public void onLogoutSuccess() {
                                        launchOneTapLogin();
                                    }

                                    @Override
                                    public void onLogoutFailure() {
                                        launchOneTapLogin();
                                    }
                                });
                            }
                        });
                    }
                });
                builder.setNeutralButton("キャンセル", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Cancel or the back key only dismisses the dialog and keeps the page.
                builder.setCancelable(true);
                builder.create().show();
                break;
            }
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadHtml(String userId, String yid, String token, String nonce) {
        // html内の%yid部分をYIDに置き換える。
        this.html = html.replaceAll("%yid", yid);
        // The CSS placeholder is filled with the raw appsso_style resource, read as text.
        this.html = html.replaceAll("%css", CollectionUtils.readStream(getResources().openRawResource(R.raw.appsso_style)));
        this.html = html.replaceAll("%appsso_y129", getDrawableDataUri(R.drawable.appsso_y129));
        this.html = html.replaceAll("%appsso_logo", getDrawableDataUri(R.drawable.appsso_logo));
        // Longer placeholders are replaced before their prefixes. If "%appsso_proceed" were
        // replaced first, "%appsso_proceed_on" would become the proceed data URI followed by
        // "_on".
        this.html = html.replaceAll("%appsso_proceed_on", getDrawableDataUri(R.drawable.appsso_proceed_on));
        this.html = html.replaceAll("%appsso_proceed", getDrawableDataUri(R.drawable.appsso_proceed));
        this.html = html.replaceAll("%appsso_switch_on", getDrawableDataUri(R.drawable.appsso_switch_on));
        this.html = html.replaceAll("%appsso_switch", getDrawableDataUri(R.drawable.appsso_switch));
        this.html = html.replaceAll("%appsso_delete_on", getDrawableDataUri(R.drawable.appsso_delete_on));
        this.html = html.replaceAll("%appsso_delete", getDrawableDataUri(R.drawable.appsso_delete));
        this.html = html.replaceAll("%appsso_setting_on", getDrawableDataUri(R.drawable.appsso_setting_on));
        this.html = html.replaceAll("%appsso_setting", getDrawableDataUri(R.drawable.appsso_setting));

        final WebViewClient webViewClient = new WebViewClient();
        this.webView = findViewById(R.id.webview_onetap_login_view);

        // Without the layout's WebView the screen cannot be shown, so the activity finishes.
        if (this.webView == null) {
            AppLogger.e(TAG, "webView is null");
            finish();
            return;
        }

        CookieHelper.setThirdPartyCookies(webView, true);
        this.webView.clearCache(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AppLogger.d(TAG, "onJsAlert:" + message);
                onJsCall(message, userId, token, nonce);
                // Confirming the JsResult and returning true consumes the alert, so no dialog
                // appears and the page script continues.
                result.confirm();
                return true;
            }

        });
        this.webView.getSettings().setUserAgentString(UserAgentProvider.buildUserAgent(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.resumeTimers();

        // The asset folder is the base URL, so relative references in the template resolve against
        // bundled assets.
        this.webView.loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "utf-8", null);
    }

    /*
     * from SharedDataCallback
     */
    @Override
    public void onResult(SharedData data) {
        // Progress is hidden before any branch, including the early fallbacks to
        // OneTapLoginActivity.
        sendHideMessage();
        if (data == null || TextUtils.isEmpty(data.getAuthToken())) {
            launchOneTapLogin();
            return;
        }

        String token = data.getAuthToken();
        // The nonce passed on is the shared data's user ID field, while the user ID itself is
        // decoded from the token.
        String nonce = data.getUserId();
        // Both values come from the token; only a null user ID falls back to the plain one-tap
        // flow.
        String userId = ExpiryCalculator.decodeUserId(token);
        String yid = ExpiryCalculator.decodeYid(token);
        if (userId == null) {
            launchOneTapLogin();
            return;
        }

        AppLogger.d(TAG, "UserId is " + userId);
        loginManager = YJLoginManager.getInstance();
        // The layout is set only here, so loadHtml finds its WebView only on this path.
        setContentView(R.layout.appsso_webview_onetap_login_view);

        // htmlファイルを生のテキストとしてとりだし、String型に格納する。
        InputStream is = getResources().openRawResource(R.raw.appsso_login_onetap);
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                // Each line gets its newline back, since readLine strips line terminators.
                builder.append("\n");
            }
            // BufferedReaderでhtmlを読み込みきれば、後はストリームを2つ開放する。
            this.html = builder.toString();
            is.close();
            reader.close();
            // html処理
            loadHtml(userId, yid, token, nonce);
        } catch (IOException e) {
            AppLogger.e(TAG, "error=" + e.getMessage());
        }
    }

    /*
     * from Activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestCode = RequestCodeHelper.getRequestCode(getIntent());
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.attach(null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null) {
            if (!this.webView.canGoBack()){
                // Back with no history asks the page for isSet through an alert, which onJsAlert
                // turns into a command; false is returned without calling super, so the key does
                // not close the activity itself.
                this.webView.loadUrl("javascript:alert(isSet)");
                return false;

            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.pause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SharedDataFetcher fetcher = new SharedDataFetcher(getApplicationContext());
        // The fetch answers through onResult on this activity.
        fetcher.fetchWithMode(this, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (requestCode != null) {
            RequestCodeHelper.restoreRequestCode(this, requestCode);
        }
        if (webView != null) {
            // WebView timers are resumed both here and in loadHtml.
            webView.resumeTimers();
        }

        handler.attach(this);
        handler.resume();
    }
}
