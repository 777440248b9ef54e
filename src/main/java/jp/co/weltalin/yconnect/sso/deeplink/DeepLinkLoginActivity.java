/*
 * Handles a deep link that carries an ID token ("dlToken") and a snonce. onPostCreate reads and
 * validates them, and checkUserAndLogin compares the token's yid with the app's stored login to
 * decide the next step. The step is to finish unchanged, open ShowUserSelectViewActivity, or start
 * a slogin through a loader. When slogin succeeds, shared data may replace the redirect URI before
 * a silent ("none") authorization flow runs. An "interaction_required" error retries that flow
 * with an empty prompt. Other errors, slogin failure and the back key at the first web page open
 * the logout-invisible chooser, whose result always finishes with success.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import net.calnovan.AppLogger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import app.login.ui.LoginEventReporter;
import app.login.ui.AuthorizationFlow;

import auth.storage.DataStorage;

import app.tracking3.EventGroup;
import app.tracking3.SensorTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.core.ult.YConnectUlt;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.LoginBaseActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;

import slogin.SloginCallback;
import slogin.SloginLoaderCallbacks;

import login.RequestCodeHelper;

import account.AccountInfo;

import sharedata.SharedDataCallback;
import sharedata.SharedDataFetcher;


/**
 * ディープリンクログインをハンドリングするActivity
 */
public class DeepLinkLoginActivity extends LoginBaseActivity implements SloginCallback {

    private static final String TAG = "DeepLinkLoginActivity";
    // ディープリンクで渡された ID Token
    private String idToken;
    // ディープリンクで渡された snonce
    private String snonce;
    /**
     * Holds the most recent flow from startWebLogin; it is null until then, which the back-key
     * handling relies on.
     */
    private AuthorizationFlow webLoginTask;
    /**
     * Read only from the launching intent's "isForce" extra; when true, a token for a different
     * user skips the user selection screen.
     */
    private boolean forceLogin;
    /**
     * 追加画面に渡し呼び出し元に戻す値
     */
    private @Nullable
    Integer requestCode = null;

    /**
     * Assigned in onPostCreate; every method that uses it assumes onPostCreate has already run.
     */
    private YJLoginManager loginManager;

    /**
     * Built in onPostCreate with the client id; records which branch of the selection logic ran.
     */
    private SensorTracker tracker;
    /**
     * Launchers are registered as field initialisers because AndroidX requires
     * registerForActivityResult before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> userSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onUserSelectResult
    );
    /**
     * The chooser's result code and data are ignored; its return always finishes as a successful
     * login.
     */
    private final ActivityResultLauncher<Intent> accountChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onAccountChooserResult
    );

    /**
     * Used only after slogin succeeds, so the web flow runs with prompt "none" first.
     */
    private void loginSilently() {
        startWebLogin("none");
    }

    /**
     * ディープリンクでログインする
     */
    private void launchDeepLinkLogin() {

        // SloginLoaderCallbacks consumes these keys; the redirect URI sent here is the custom URI
        // scheme, not getRedirectUri.
        Bundle bundle = new Bundle();
        bundle.putString("idToken", idToken);
        bundle.putString("snonce", snonce);
        bundle.putString("loginType", "deeplink");
        bundle.putString("redirectUri", loginManager.getCustomUriScheme());
        bundle.putString("clientId", loginManager.getClientId());
        bundle.putString("sdk", YJLoginManager.getVersion());
        bundle.putSerializable("loginTypeDetail", getLoginType());
        bundle.putInt("version", 2);

        SloginLoaderCallbacks loaderCallbacks = new SloginLoaderCallbacks(getApplicationContext(), this);
        // The loader uses id 0, and both slogin callbacks destroy that id so a later initLoader
        // creates a new loader instead of reusing a finished one.
        LoaderManager.getInstance(this).initLoader(0, bundle, loaderCallbacks);
    }

    /**
     * 各ユーザーのログイン状況に合わせて次の画面へ遷移する
     */
    private void checkUserAndLogin() {
        DataStorage ds = DataStorage.getInstance();
        AccountInfo dstAccountInfo = ds.getLoginIdToken(getApplicationContext());
        AccountInfo dstIdToken;
        try {
            // A token that AccountInfo rejects ends the activity without success before any
            // tracking event is sent.
            dstIdToken = new AccountInfo(idToken);
        } catch (IdTokenException ex) {
            AppLogger.info(TAG, ex.getMessage());
            finishWithResult(true, false);
            return;
        }

        // Decision table. Not logged in starts slogin. Logged in as the same yid finishes
        // unchanged. A different yid opens user selection, with the deep link user as source and
        // the app user as destination, unless forced, in which case it starts slogin.
        if (YJLoginManager.isLoggedIn(this)) {
            if (SameUserChecker.isDifferentUser(dstAccountInfo,dstIdToken)) {
                if (!forceLogin) {
                    AppLogger.info(TAG, "App userID is different from DeepLink userID.");
                    tracker.trackEvent("compare", "different");
                    launchUserSelectView(
                            dstIdToken.getAlias(),
                            dstIdToken.getYid(),
                            dstAccountInfo.getAlias(),
                            dstAccountInfo.getYid()
                    );
                } else {
                    AppLogger.info(TAG, "Force DeepLink using DeepLink userID.");
                    tracker.trackEvent("force", "different");
                    launchDeepLinkLogin();
                }
            } else {
                AppLogger.info(TAG, "App userID equals DeepLink userID. Therefore, do nothing");
                tracker.trackEvent("compare", "same");
                finishWithResult(true, false);
            }
        } else {
            tracker.trackEvent("compare", "none");
            AppLogger.info(TAG, "App user is not login.");
            launchDeepLinkLogin();
        }
    }

    /**
     * Returns null until startWebLogin has created a flow, so the back key is not consumed before
     * any web login.
     */
    private WebView getWebView() {
        if (webLoginTask == null) {
            return null;
        } else {
            return webLoginTask.getWebView();
        }
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.DEEP_LINK_LOGIN;
    }

    @Override
    public void onSloginSuccess() {
        AppLogger.info(TAG, "Slogin success.");

        // The loader is destroyed before the next step, so a later launchDeepLinkLogin starts a
        // new request.
        LoaderManager.getInstance(this).destroyLoader(0);

        SharedDataFetcher sharedDataFetcher = new SharedDataFetcher(getApplicationContext());
        sharedDataFetcher.fetch(new SharedDataCallback() {
            @Override
            public void onResult(@Nullable SharedData sharedData) {
                // A non-empty user id from the shared data becomes the redirect URI; in every
                // case, including a null result, the silent login still runs.
                if (sharedData != null) {
                    if (!TextUtils.isEmpty(sharedData.getUserId())) {
                        loginManager.setRedirectUri(sharedData.getUserId());
                    }
                }
                loginSilently();
            }
        });
    }

    @Override
    public void onFailure(String errMsg) {
        AppLogger.info(TAG, "Slogin failed.");
        LoaderManager.getInstance(this).destroyLoader(0);
        accountChooserLauncher.launch(loginManager.createLogoutInvisibleIntent(this));
    }

    @Override
    public void onLoginException(YJLoginException exception) {
        // When the silent flow reports "interaction_required", it restarts with an empty prompt;
        // any other error goes to the chooser.
        if ("interaction_required".equals(exception.getError())) {
            startWebLogin("");
        } else {
            accountChooserLauncher.launch(loginManager.createLogoutInvisibleIntent(this));
        }
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With no web view, the handler returns false without calling super. Otherwise it goes
        // back in web history, or opens the chooser from the first page, and the key counts as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView wv = getWebView();
            if (wv == null) {
                return false;
            } else {
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    accountChooserLauncher.launch(loginManager.createLogoutInvisibleIntent(this));
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The caller's request code, if any, is forwarded to the user selection screen.
        requestCode = RequestCodeHelper.getRequestCode(getIntent());

        loginManager = YJLoginManager.getInstance();
        tracker = new SensorTracker(this, loginManager.getClientId());

        // Only the first creation reads the extras and starts the flow; after recreation, only the
        // token and snonce come back from the saved bundle, and no login step is restarted here.
        if (savedInstanceState == null) {
            Bundle params = getIntent().getExtras();
            // getExtras is assumed to be non-null here.
            idToken = params.getString("dlToken");
            snonce = params.getString("snonce");
            forceLogin = params.getBoolean("isForce");

            if (!hasValidTokens(idToken, snonce)) {
                AppLogger.info(TAG, "dlToken or dlSnonce is invalid.");
                finishWithResult(true, false);
                return;
            }
            checkUserAndLogin();
        } else {
            idToken = savedInstanceState.getString("dlToken");
            snonce = savedInstanceState.getString("snonce");
        }
    }

    /**
     * Both values must be non-null and non-empty; for example, an empty snonce "" fails the check.
     */
    private boolean hasValidTokens(String dlToken, String dlSnonce) {
        return dlToken != null && dlSnonce != null && dlToken.length() != 0 && dlSnonce.length() != 0;
    }

    private void onUserSelectResult(ActivityResult result) {
        handleUserSelectResult(result.getResultCode(), result.getData());
    }

    private void onAccountChooserResult(ActivityResult result) {
        finishLoginSuccess();
    }

    /**
     * ログインしているユーザーを選択するレイヤーを表示する
     *
     * @param src_alias 移行元のアカウントエイリアス
     * @param src_yid   移行元のアカウントYID
     * @param dst_alias 移行先のアカウントエイリアス
     * @param dst_yid   移行先のアカウントYID
     */
    private void launchUserSelectView(String src_alias,
                                      String src_yid,
                                      String dst_alias,
                                      String dst_yid) {

        // The selection screen's extras are read by ShowUserSelectViewActivity, which passes the
        // same bundle to LoginViewBuilder.buildSwitchPage.
        hideProgress();

        // 本画面を開いた際の ULT を設定
        sendSelectUlt();

        // ユーザー選択レイヤーを開く
        Intent intent = new Intent(this, ShowUserSelectViewActivity.class);
        intent.putExtra("customViewInfo", loginManager.getSelectYidViewInfo());
        intent.putExtra("alias_src", src_alias);
        intent.putExtra("yid_src", src_yid);
        intent.putExtra("alias_dst", dst_alias);
        intent.putExtra("yid_dst", dst_yid);
        // The request code is forwarded only when the launching intent carried one.
        if (requestCode != null) RequestCodeHelper.putRequestCode(intent, requestCode);
        userSelectLauncher.launch(intent);
    }

    /**
     * 選択されたYIDを通知する
     */
    private boolean notifySelectedYid(String yid, boolean isLoginUser, String tap1, String tap2) {
        AppLogger.debug(TAG, "notifySelectYid : selectedYid=" + yid);
        // Without a reporter the method returns false, so choosing the deep link user falls
        // through to slogin.
        if (loginManager.getNotification() == null) {
            return false;
        }
        // checkAccountSelected answers null while the reporter has no listener; that counts as false.
        boolean result = Boolean.TRUE.equals(loginManager.getNotification().checkAccountSelected(yid, isLoginUser));
        // The click event is sent after the check, whatever its outcome.
        loginManager.getNotification().sendClickEvent(tap1, tap2, "0");
        return result;
    }

    /**
     * ULT の送信(ユーザー選択画面)を行う.
     */
    private void sendSelectUlt() {
        if (loginManager.getNotification() == null) {
            return;
        }
        // The "select" ULT parameters plus one "contents" group with the links "dllogin" and
        // "skip" match the tap values sent from handleUserSelectResult.
        HashMap<String, String> spaceid = YConnectUlt.createUltParameter(
                "select",
                YJLoginManager.isLoggedIn(this)
        );
        EventGroup major = new EventGroup("contents");
        major.addEvent("dllogin", "0");
        major.addEvent("skip", "0");
        List<EventGroup> action = new ArrayList<>();
        action.add(major);
        loginManager.getNotification().sendUltLinkEvent(spaceid, action);
    }

    private void finishLoginSuccess() {
        finishWithResult(true, true);
    }

    private void handleUserSelectResult(int resultCode, Intent data) {
        // Any cancelled result goes to the chooser, even one with no data, so the null-data branch
        // below is reached only with some other result code.
        if (resultCode == Activity.RESULT_CANCELED) {
            tracker.trackEvent("select", "error");
            accountChooserLauncher.launch(loginManager.createLogoutInvisibleIntent(this));
            return;
        }

        if (data == null) {
            tracker.trackEvent("select",  "back");
            AppLogger.info(TAG, "UserID is not selected. Therefore, do nothing.");
            LoginEventReporter loginEventReporter = YJLoginManager.getInstance().getNotification();
            if (loginEventReporter != null) {
                loginEventReporter.notifyCancelled();
            }
            finishWithResult(false, false);
            return;
        }

        // getExtras is assumed to be non-null once data is present.
        Bundle bundle = data.getExtras();
        // An id of "dst_alias" means the app's current user was kept, which is reported with
        // isLoginUser false. Any other id is treated as the deep link user: if the reporter
        // confirms it, the activity finishes with success; otherwise slogin starts.
        if ("dst_alias".equals(bundle.getString("id"))) {
            tracker.trackEvent("select", "app");
            notifySelectedYid(bundle.getString("yid_dst"), false, "contents", "skip");
            AppLogger.info(TAG, "App userID is selected. Therefore, do nothing.");
            finishWithResult(true, false);
        } else {
            tracker.trackEvent("select", "web");
            if (notifySelectedYid(bundle.getString("yid_src"), true, "contents", "dllogin")) {
                finishWithResult(true, true);
            } else {
                showLoadingMessage();
                launchDeepLinkLogin();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        // Only the token and snonce are saved; forceLogin and requestCode are not written to the
        // bundle.
        bundle.putString("dlToken", idToken);
        bundle.putString("snonce", snonce);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Each call replaces webLoginTask, so getWebView and the back key always use the latest flow.
     */
    private void startWebLogin(@NonNull String prompt) {
        webLoginTask = new AuthorizationFlow(this, this, prompt, getLoginType());
        webLoginTask.startLogin();
    }
}
