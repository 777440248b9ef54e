/*
 * Logs an account that is already logged in to the app into the browser too, through a custom tab.
 * On a fresh start the activity generates a nonce and shows a confirmation dialog. Confirming
 * starts BsTokenTask, and the returned token is built into a login URL that opens in a custom tab.
 * The browser then brings the activity back with a redirect URI. onResume checks that URI's nonce
 * and numeric code and reports the result to the listener registered on YJLoginManager. uriScheme,
 * nonce and chromeLaunched survive recreation through saved instance state.
 */
package jp.co.weltalin.yconnect.sso.browsersync;

import net.calnovan.AppLogger;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.session.RandomTokenGenerator;

import app.login.ui.ProgressMessageHandler;

import app.tracking3.SensorTracker;

import auth.storage.DataStorage;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;

import jp.co.weltalin.yconnect.sso.browsersync.BrowserSyncCallback;

import customtabs.CustomTabsManager;
import customtabs.WarmUpCallback;

import state.StateHolder;

import account.AccountInfo;

public class BrowserSyncActivity extends AppCompatActivity implements BrowserSyncCallback, LoginConfirmDialogFragment.LoginConfirmListener {

    final static String TAG = BrowserSyncActivity.class.getSimpleName();

    /**
     * Redirect URI placed in the login URL; read from the intent extra on first creation and from
     * saved state after recreation.
     */
    private String uriScheme;

    private ProgressMessageHandler handler;

    /**
     * Set when the custom tab is launched, whether or not warm-up succeeded; onResume uses it to
     * treat a return without redirect data as the user leaving the browser.
     */
    private boolean chromeLaunched;

    private SensorTracker tracker = null;

    /**
     * Generated once per flow, sent with the token request and compared with the redirect's nonce
     * parameter; a mismatch ends the flow with -999.
     */
    private String nonce = null;

    /**
     * Makes finishWithResult report a failure to the listener at most once per instance.
     */
    boolean resultSent = false;

    public BrowserSyncActivity() {
        super();

        chromeLaunched = false;
    }

    @Override
    public void onTokenReceived(String sLoginToken) {

        // Uri生成
        final Uri uri = buildSloginUri(sLoginToken, uriScheme);

        // プログレスダイアログ削除
        sendCancelMessage();

        // The warm-up outcome does not change the path: both callbacks mark the browser as
        // launched and open the same URI, only the log level differs.
        CustomTabsManager.getInstance().warmUp(getApplicationContext(), uri, new WarmUpCallback() {
            @Override
            public void onWarmUpSucceeded() {
                AppLogger.debug(TAG, "Succeed to WarmUp BrowserLoginSync.");
                // 成功しても失敗しても残りの処理は続行する
                chromeLaunched = true;
                CustomTabsManager.getInstance().launchUrl(BrowserSyncActivity.this, CustomTabsManager.findPackageName(getApplicationContext()), uri);
            }

            @Override
            public void onWarmUpFailed() {
                AppLogger.info(TAG, "Failed to WarmUp BrowserLoginSync.");
                // 成功しても失敗しても残りの処理は続行する
                chromeLaunched = true;
                CustomTabsManager.getInstance().launchUrl(BrowserSyncActivity.this, CustomTabsManager.findPackageName(getApplicationContext()), uri);
            }
        });
    }

    @Override
    public void onTokenFailed() {

        // The progress indicator is removed before the generic failure code -1 is reported.
        sendCancelMessage();

        finishWithResult(-1);
    }

    private void sendCancelMessage() {
        // Message 2 goes to the handler that showProgress created and posted message 1 to; it
        // exists here because onConfirmLogin calls showProgress before starting the token task.
        handler.sendMessage(handler.obtainMessage(2));
    }

    private static Uri buildSloginUri(String token, String callbackUri) {
        YJLoginManager ym = YJLoginManager.getInstance();
        // Only the scheme, authority and path of the fixed endpoint are reused; the query string
        // is built from scratch below.
        final Uri uri = Uri.parse("https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/slogin");

        String scheme = uri.getScheme();
        String authority = uri.getAuthority();  // [user-info@]host[:port]
        String path = uri.getPath();

        // QueryをBuilderで設定
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme);
        builder.authority(authority);
        builder.path(path);
        builder.appendQueryParameter("token", token);
        builder.appendQueryParameter("login_type", "browsersync");
        builder.appendQueryParameter("redirect_uri", callbackUri);
        builder.appendQueryParameter("client_id", ym.getClientId());
        builder.appendQueryParameter("login_type_detail", SSOLoginTypeDetail.BROWSER_LOGIN_SYNC.getValue());
        // The sdk value is the library version with a fixed suffix appended.
        builder.appendQueryParameter("sdk", YJLoginManager.getVersion() + "a");

        // トークンを含むURLはログに出さない
        AppLogger.debug(TAG, uri.toString());

        return builder.build();
    }

    private void finishWithResult(int code) {
        // Once any result was sent, later calls are ignored, so a resume after cancelling cannot
        // notify the listener twice.
        if (resultSent) {
            return;
        }

        YJLoginManager ym = YJLoginManager.getInstance();
        // -1 and -999 also show a toast; only -3 reports the failure as a user cancellation
        // (true), while -1, -2 and -999 pass false. Any other code notifies nobody but still
        // finishes the activity.
        switch(code) {
            case -1:
                // その他エラー
                Toast.makeText(getApplicationContext(), "ブラウザーのログインに失敗しました", Toast.LENGTH_SHORT).show();
                if (ym.getBrowserSyncListener() != null) {
                    ym.getBrowserSyncListener().onBrowserSyncFailure(false);
                }
                break;
            case -2:
                // 処理を開始できなかった場合
                if (ym.getBrowserSyncListener() != null) {
                    ym.getBrowserSyncListener().onBrowserSyncFailure(false);
                }
                break;
            case -3:
                // ブラウザーでのログインをやめた場合
                if (ym.getBrowserSyncListener() != null) {
                    ym.getBrowserSyncListener().onBrowserSyncFailure(true);
                }
                break;
            case -999:
                // nonce が一致しなかった場合など
                Toast.makeText(getApplicationContext(), "不正な操作が行われました", Toast.LENGTH_SHORT).show();
                if (ym.getBrowserSyncListener() != null) {
                    ym.getBrowserSyncListener().onBrowserSyncFailure(false);
                }
        }

        resultSent = true;
        finish();
    }

    /**
     * The listener hears of success before the code picks the toast: 12000 names the stored
     * account, 12001 and 12002 share one message, and other codes only log a warning.
     */
    private void showSuccessResult(int code) {

        YJLoginManager ym = YJLoginManager.getInstance();
        if (ym.getBrowserSyncListener() != null) {
            ym.getBrowserSyncListener().onBrowserSyncSuccess();
        }

        String message = "";
        switch (code) {
            case 12000:
                // ブラウザーログインが成功した場合
                AccountInfo account = DataStorage.getInstance().getLoginIdToken(getApplicationContext());
                // Without a stored account the message stays empty, and the isEmpty check below
                // skips the toast.
                if (account != null) {
                    message = account.getDisplayName() + "でブラウザーにログインしました";
                }
                break;
            case 12001:
                message = "すでにブラウザーでログイン中です";
                break;
            case 12002:
                message = "すでにブラウザーでログイン中です";
                break;
            default:
                AppLogger.warn(TAG, "Unknown result success code.");
        }

        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }

        finish();
    }

    private void showProgress() {
        // Created on the first progress request and reused, so onPause, onResume and onDestroy
        // must cope with it being null until then.
        if (handler == null) {
            handler = new ProgressMessageHandler();
            handler.attach(this);
        }
        handler.sendMessage(handler.obtainMessage(1, "通信中..."));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tracker = new SensorTracker(this, YJLoginManager.getInstance().getClientId());

        // Chromeが使用不能な時は処理を行わない
        if (!CustomTabsManager.isAvailable(getApplicationContext(), StateHolder.getInstance().isReady())) {
            // Unavailable custom tabs, and below, no app login, both end with -2 before any state
            // is restored or generated.
            AppLogger.info(TAG, "Unable to use ChromeCustomTabs.");
            finishWithResult(-2);
            return;
        }

        // ログインしていないときは処理を行わない
        if (!YJLoginManager.isLoggedIn(getApplicationContext())) {
            AppLogger.info(TAG, "Please login before calling this method.");
            finishWithResult(-2);
            return;
        }

        // On recreation the saved scheme, nonce and launch flag are reused, so the nonce still
        // matches the coming redirect; only a first start makes a fresh nonce and tracks the view.
        if (savedInstanceState != null) {
            uriScheme = savedInstanceState.getString("uri");
            nonce = savedInstanceState.getString("bs_nonce");
            chromeLaunched = savedInstanceState.getBoolean("chrome_launch_flag");
        } else {
            // CustomSchemeUrl (リダイレクトUrl) を外から受け取る
            uriScheme = getIntent().getStringExtra("browsersync_urischeme");

            // nonceを生成する
            nonce = (new RandomTokenGenerator()).nextToken();

            // トラッキング
            tracker.trackEvent("browsersync", "view");
        }

        // An intent carrying data is a redirect back from the browser; onResume handles it, so the
        // dialog is not shown again.
        if (!TextUtils.isEmpty(getIntent().getDataString())) {
            // CustomScheme起動だった場合onResumeに任せる
            return;
        }

        // uriが設定されていなければ、finish
        if (TextUtils.isEmpty(uriScheme)) {
            AppLogger.warn(TAG, "Custom Uri Scheme is not set");
            finishWithResult(-2);
            return;
        }

        // ダイアログを表示
        FragmentManager manager = getSupportFragmentManager();
        // A leftover dialog under the same tag is dismissed when its Dialog is missing or still
        // showing, before a fresh one is added.
        Fragment fragment = manager.findFragmentByTag("jp.co.weltalin.yconnect.sso.browsersync.dialog");
        if (fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment)fragment;
            Dialog dialog = dialogFragment.getDialog();
            if (dialog == null || dialog.isShowing()) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(LoginConfirmDialogFragment.newInstance(), "jp.co.weltalin.yconnect.sso.browsersync.dialog");
        // commitAllowingStateLoss lets the dialog be added even after state was saved, at the cost
        // of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the handler from referring to this destroyed activity.
        if (handler != null)
            handler.attach(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Storing the new intent lets onResume, which runs after onNewIntent, read the redirect
        // data from getIntent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null)
            handler.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.attach(this);
            handler.resume();
        }

        String redirectUriStr = getIntent().getDataString();

        if (!TextUtils.isEmpty(redirectUriStr)) {
            Uri redirectUri = Uri.parse(redirectUriStr);

            // ざっくりの検証 (nonceが一致するかどうか)
            String queryNonce = redirectUri.getQueryParameter("nonce");

            // A missing or different nonce means the redirect does not belong to this flow, so it
            // ends with -999 before the code is read.
            if (TextUtils.isEmpty(queryNonce) || !queryNonce.equals(nonce)) {
                finishWithResult(-999);
                return;
            }

            int code;
            try {
                String queryCode = redirectUri.getQueryParameter("code");
                // A missing code passes null to parseInt, which throws NumberFormatException, so
                // the flow ends with -1.
                code = Integer.parseInt(queryCode);
            } catch (NumberFormatException e) {
                AppLogger.debug(TAG, "Redirect Uri\'s code is invalid.");
                finishWithResult(-1);
                return;
            }

            // Codes are grouped by thousands: 14000–14999 (system error) and 13000–13999 (client
            // error) give -1, 12000–12999 is success, and anything else also gives -1; for example
            // 12001 reaches showSuccessResult and its already-logged-in toast.
            if (code >= 14000 && code < 15000) {
                AppLogger.debug(TAG, "Redirect Uri\'s code is system error:" + code);
                finishWithResult(-1);
                return;
            }

            if (code >= 13000 && code < 14000) {
                AppLogger.debug(TAG, "Redirect Uri\'s code is client error:" + code);
                finishWithResult(-1);
                return;
            }

            if (code >= 12000 && code < 13000) {
                // Success code
                AppLogger.debug(TAG, "Slogin Redirect Uri\'s code is success:" + code);
                showSuccessResult(code);
                return;
            }

            AppLogger.debug(TAG, "Unknown SLogin result code. code is " + code);
            finishWithResult(-1);
        }

        // With no redirect data, a resume after the tab was launched means the user came back
        // without finishing in the browser; the flag is reset and the flow ends as a cancellation
        // (-3).
        if (chromeLaunched) {
            // 一度でも起動されていたら、finishを呼んでアクティビティを終了する
            chromeLaunched = false;
            finishWithResult(-3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putString("uri", uriScheme);
        outState.putBoolean("chrome_launch_flag", chromeLaunched);
        outState.putString("bs_nonce", nonce);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfirmLogin(LoginConfirmDialogFragment dialog) {

        tracker.trackEvent("browsersync", "yes");

        // The dialog is dismissed, then progress is shown; BsTokenTask later calls onTokenReceived
        // or onTokenFailed on the main thread.
        dialog.dismissAllowingStateLoss();

        // プログレスダイアログ表示
        showProgress();

        // トークンの取得を開始
        new BsTokenTask(getApplicationContext(), nonce, this).execute();
    }

    @Override
    public void onCancelLogin(LoginConfirmDialogFragment dialog) {

        tracker.trackEvent("browsersync", "cancel");

        dialog.dismissAllowingStateLoss();

        // The cancel button and the back key both end the flow as a user cancellation, code -3.
        finishWithResult(-3);
    }

    @Override
    public void onDismissLogin(LoginConfirmDialogFragment dialog) {

        tracker.trackEvent("browsersync", "cancel");

        dialog.dismissAllowingStateLoss();

        // Any other cancellation of the dialog is tracked and reported the same as the cancel
        // button.
        finishWithResult(-3);
    }

}
