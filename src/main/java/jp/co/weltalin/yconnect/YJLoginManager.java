/*
 * Central singleton for app login. init stores the client ID and custom URI scheme on every call.
 * Only on the first call does it set default options, create the login-event reporter, migrate
 * storage and possibly start key generation on a background thread. Login state, tokens, user info
 * and the selected account ID are read from and written to the shared DataStorage singleton, keyed
 * by account ID where several accounts are logged in. Token refresh is a synchronized
 * worker-thread call chain ending in refreshAccessTokenIfNeeded, which may contact the token
 * endpoint and save a new access token. Logout goes through LogoutHelper for the selected account
 * and clears stored data directly for other logged-in accounts, and the remaining methods build
 * Intents for login, promotion, logout and account screens.
 */
package jp.co.weltalin.yconnect;

import account.AccountInfo;
import jp.co.weltalin.yconnect.core.oidc.UserInfoRequest;
import net.calnovan.AppLogger;
import jp.co.weltalin.yconnect.common.CollectionUtils;
import jp.co.weltalin.yconnect.common.ExpiryCalculator;
import jp.co.weltalin.yconnect.common.TimeUtils;
import app.login.ui.CustomizeViewConfig;
import app.login.ui.LoginDataStore;
import app.login.ui.LoginEventReporter;
import app.login.ui.LoginIntentFactory;
import app.login.ui.SsoEventListener;
import app.login.ui.TokenExpiryChecker;
import app.logout.LogoutCallback;
import app.logout.LogoutHelper;
import app.session.CaseInsensitiveLookup;
import app.session.CookieHelper;
import token.AccessToken;
import token.TokenRequest;
import app.tracking3.SensorTracker;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import auth.storage.DataStorage;

import fido.promotion.LocalAuthenticationPromotionOptions;

import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.core.oidc.UserInfoObject;
import jp.co.weltalin.yconnect.sso.ChromeZeroTapLoginActivity;
import jp.co.weltalin.yconnect.sso.CustomizeViewInfo;
import jp.co.weltalin.yconnect.sso.IssueCookieActivity;
import jp.co.weltalin.yconnect.sso.IssueRefreshTokenActivity;
import jp.co.weltalin.yconnect.sso.OneTapLoginViewActivity;
import jp.co.weltalin.yconnect.sso.PromotionLoginActivity;
import jp.co.weltalin.yconnect.sso.RegisterNewAccountActivity;
import jp.co.weltalin.yconnect.sso.SelectAccountLoginActivity;
import jp.co.weltalin.yconnect.sso.ShowPromotionViewActivity;
import jp.co.weltalin.yconnect.sso.browsersync.BrowserSyncListener;
import jp.co.weltalin.yconnect.sso.logout.LogoutInvisibleActivity;
import jp.co.weltalin.yconnect.sso.logout.ShowLogoutDialogActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import login.LoginUrlParser;
import login.RequestCodeHelper;

import security.keystore.KeyStoreManager;

/**
 * ログイン処理のためのユーティリティクラスです。
 *
 * <p>アプリログイン、アカウント追加、ログアウトに関するメソッドを提供します。
 */
public class YJLoginManager {
    // 現在のバージョンです。
    private static final String VERSION = "6.11.0";

    public static final int DEFAULT_FLAG = 0;

    // シングルトンインスタンスです。
    private static YJLoginManager instance;
    // SDK 初期化状態を管理。
    private static Boolean sdkInitialized = false;
    // ログに出力するタグです。
    private static final String TAG = "YJLoginManager";
    // ゲストユーザーのプロフィール画像URL
    private static final String NON_LOGIN_PROFILE_PICTURE_URL = "http://i.yimg.jp/images/account/sp/img/display_name/user/512/00.png";

    private final String COLOR_CHECK = "#[0-9A-Fa-f]{8}";
    /**
     * Assigned only during the first init; getLiveData, stopNotification and setSsoEventListener
     * dereference it, so they throw NullPointerException if called before init.
     */
    private LoginEventReporter notification;
    private final List<Object> refreshTokenListenerList = new LinkedList<>();
    /**
     * Replaced on every init; sent with the refresh-token request and read by the key-generation
     * error handler when a failure happens.
     */
    private String clientId;
    private String customUriScheme;
    private boolean carrierLogin;
    private boolean enableChromeZeroTapLogin;
    private CustomizeViewInfo selectYidViewInfo;
    /**
     * Stays null until setPromotionViewInfo is called; copied into the promotion screen Intent by
     * setPromotionView.
     */
    private CustomizeViewInfo promotionViewInfo;
    private String scope;
    private LocalAuthenticationPromotionOptions localAuthenticationPromotionOptions;
    private boolean notifyLogin;
    private BrowserSyncListener browserSyncListener;

    private final Object mLockObj = new Object();
    private boolean isRefreshTokenRunning = false;

    /**
     * Held only in this instance and set through setYid; the selected account used by refresh and
     * logout comes from DataStorage, not from this field.
     */
    public String yid;
    public String redirectUri;
    // 兄弟アプリと共有する snonce を DataStorage から読み書きするためのコンテキストです。
    private Context applicationContext;
    // PKCE のコードベリファイアです。
    private String codeVerifier;

    private YJLoginManager() {
    }

    /**
     * Called from init on every call, before the already-initialized check.
     */
    private void setClientId(@NonNull String clientId) {
        this.clientId = clientId;
    }

    private void setCustomUriScheme(@NonNull String customUriScheme) {
        this.customUriScheme = customUriScheme;
    }

    /**
     * クライアントIDを取得します。
     *
     * @return クライアントID
     */
    @Nullable
    public String getClientId() {
        return clientId;
    }

    /**
     * リダイレクトURIを設定します。
     *
     * @param redirectUri リダイレクトURI
     */
    public void setRedirectUri(@NonNull String redirectUri) {
        this.redirectUri = redirectUri;
    }

    /**
     * リダイレクトURIを取得します。
     *
     * @return リダイレクトURI
     */
    @Nullable
    public String getRedirectUri() {
        return redirectUri;
    }

    /**
     * カスタムURIスキームを取得します。
     *
     * @return カスタムURIスキーム
     */
    @Nullable
    public String getCustomUriScheme() {
        return customUriScheme;
    }

    /**
     * スコープを取得します。
     *
     * @return スコープ
     */
    @Nullable
    public String getScope() {
        return scope;
    }

    /**
     * ブラウザーログイン同期の結果を受け取るリスナーを取得します。
     *
     * @return リスナー、未設定の場合はnull
     */
    @Nullable
    public BrowserSyncListener getBrowserSyncListener() {
        return browserSyncListener;
    }

    /**
     * ブラウザーログイン同期の結果を受け取るリスナーを設定します。
     *
     * @param browserSyncListener リスナー
     */
    public void setBrowserSyncListener(@Nullable BrowserSyncListener browserSyncListener) {
        this.browserSyncListener = browserSyncListener;
    }

    /**
     * 兄弟アプリと共有する snonce を取得します。
     *
     * @return snonce
     */
    @Nullable
    public String getSnonce() {
        // Reads through the application context saved by init; before the first init call that
        // field is still null.
        return DataStorage.getInstance().getSnonce(applicationContext);
    }

    /**
     * 兄弟アプリと共有する snonce を設定します。
     *
     * @param snonce snonce
     */
    public void setSnonce(@Nullable String snonce) {
        // Writes through the same saved context as getSnonce, so init must have run for the value
        // to reach storage.
        DataStorage.getInstance().saveSnonce(applicationContext, snonce);
    }

    /**
     * 認可リクエストで使った PKCE のコードベリファイアを取得します。
     *
     * @return コードベリファイア
     */
    @Nullable
    public String getCodeVerifier() {
        return codeVerifier;
    }

    /**
     * PKCE のコードベリファイアを設定します。
     *
     * @param codeVerifier コードベリファイア
     */
    public void setCodeVerifier(@Nullable String codeVerifier) {
        // Unlike the snonce, the verifier is kept only in this field and is not written to
        // DataStorage, so it does not survive a process restart.
        this.codeVerifier = codeVerifier;
    }

    /**
     * Yahoo! JAPAN IDを設定します。
     *
     * @param yid Yahoo! JAPAN ID
     */
    public void setYid(@NonNull String yid) {
        // Does not change the selected account in DataStorage; getCurrentYid reads that
        // separately.
        this.yid = yid;
    }

    /**
     * 設定されたYahoo! JAPAN IDを取得します。
     *
     * @return Yahoo! JAPAN ID
     */
    @Nullable
    public String getYid() {
        return yid;
    }

    /**
     * ログイン通知を行うかどうかを取得します。
     *
     * @return ログイン通知を行う場合はtrue、それ以外はfalse
     */
    public boolean isNotifyLogin() {
        return notifyLogin;
    }

    /**
     * キャリアログインを行うかどうかを取得します。
     *
     * @return キャリアログインを行う場合はtrue、それ以外はfalse
     */
    public boolean isCarrierLogin() {
        return carrierLogin;
    }

    /**
     * バージョンを取得します。
     *
     * @return バージョン
     */
    @NonNull
    public static String getVersion() {
        return VERSION;
    }

    /**
     * ログイン状態かどうかを取得します。<br>
     *     有効なIDトークンがあり、ログインフラグが立っている場合にログインと判定します。
     *
     * @param context コンテキスト
     * @return ログイン中の場合はtrue、それ以外はfalse
     */
    public static boolean isLoggedIn(@NonNull Context context) {
        // Both conditions must hold: hasValidLogin (a stored ID token that has not expired) and
        // the login flag from CookieHelper; && skips the flag check when the first fails.
        context = context.getApplicationContext();
        // 有効なID Tokenがあり、ログインフラグが立っているか
        if (hasValidLogin(context) && isCarrierLoginAvailable(context)) {
            // ログイン状態の場合。
            AppLogger.info(TAG, "Status is Login.");
            return true;
        }

        AppLogger.info(TAG, "Status is Logout.");
        return false;
    }

    /**
     * ログイン状態かどうかを取得します。
     *
     * @param context コンテキスト
     * @return ログイン中の場合はtrue、それ以外はfalse
     */
    public static boolean isLoggedInSimple(@NonNull Context context) {
        // ID Tokenの有無と有効期限で判断
        if (hasValidLogin(context.getApplicationContext())) {
            // ログイン状態の場合。
            AppLogger.info(TAG, "Status is Login.");
            // Unlike isLoggedIn, the cookie login flag is not consulted, so this can report login
            // while isLoggedIn reports logout.
            return true;
        }

        AppLogger.info(TAG, "Status is Logout.");
        return false;
    }

    /**
     * 正常なIdTokenかどうかを判定します。
     *
     * @param idToken IdToken
     * @return 正常なIdTokenの場合はtrue、それ以外はfalse
     */
    public static boolean isValidIdToken(@NonNull String idToken) {
        // The result comes entirely from LoginUrlParser.isLoginPage on the given string; no expiry
        // is checked here.
        return new LoginUrlParser(idToken).isLoginPage();
    }

    /**
     * ログインフラグが立っているかを取得します。
     *
     * @param context コンテキスト
     * @return ログインフラグが立っている場合はtrue、それ以外はfalse
     */
    public static boolean isCarrierLoginAvailable(Context context) {
        return CookieHelper.hasLoginFlag(context);
    }

    /**
     * IDトークンが存在し、有効期限内かを確認します。
     *
     * @param context コンテキスト
     * @return 有効なIDトークンが存在する場合はtrue、それ以外はfalse
     */
    public static boolean hasValidLogin(@NonNull Context context) {
        context = context.getApplicationContext();
        // A missing stored ID token makes accountInfo null, and && then skips the expiry check.
        // Expiry is judged by TokenExpiryChecker from the context and the current time, not from
        // accountInfo.
        AccountInfo accountInfo = DataStorage.getInstance().getLoginIdToken(context);
        // 現在のタイムスタンプ
        long timestamp = TimeUtils.now();
        return accountInfo != null && !TokenExpiryChecker.isIdTokenExpired(context, timestamp);
    }

    /**
     * インスタンスを取得します。
     *
     * @return インスタンス
     */
    @NonNull
    public synchronized static YJLoginManager getInstance() {
        // Lazy creation under the class lock; the constructor is private, so this is the only way
        // to obtain the manager.
        if (instance == null) {
            instance = new YJLoginManager();
        }
        return instance;
    }

    /**
     * YConnect SDKの初期化を行います。<br>
     *     クライアントIDとカスタムURIスキームは毎回設定され、それ以外の初期化は初回のみ行われます。
     *
     * @param context         コンテキスト
     * @param clientId        クライアントID
     * @param customUriScheme カスタムURIスキーム
     */
    public synchronized void init(@NonNull Context context, @NonNull String clientId,
                                  @NonNull String customUriScheme) {
        // The application context is stored for the snonce methods; it and the two IDs below are
        // overwritten even when the SDK is already initialized.
        Context applicationContext = context.getApplicationContext();
        this.applicationContext = applicationContext;
        setClientId(clientId);
        setCustomUriScheme(customUriScheme);
        // Early return keeps the defaults below from being applied again, so options the app
        // changed after the first init are not reset by a later init.
        if (sdkInitialized) {
            return;
        }
        setScope("openid", "profile");
        setNotifyLogin(true);
        setCarrierLogin(true);
        setEnableChromeZeroTapLogin(false);
        // Default promotion options: disabled with a grace time of 0.
        setLocalAuthenticationPromotionOptions(new LocalAuthenticationPromotionOptions(false, 0L));
        notification = new LoginEventReporter();
        // The flag is set before migration and key generation, so those steps are attempted at
        // most once per process.
        sdkInitialized = true;

        final DataStorage dataStorage = DataStorage.getInstance();
        dataStorage.migrateStorage(applicationContext);

        // 秘密鍵を暗号化済みの場合はキーの生成を行わない
        if (!dataStorage.isKeyStoreEncrypted(context)) {
            // Key generation runs only when DataStorage reports the secret key is not yet
            // encrypted. It runs on a new thread, so init returns without waiting for it.
            final Context finalContext = context;
            Thread generateKeyThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    // Obtaining the KeyStoreManager is the timed step; elapsedRealtime is
                    // monotonic, so the logged duration is unaffected by wall-clock changes.
                    KeyStoreManager.getInstance(finalContext);
                    long endTime = SystemClock.elapsedRealtime();
                    AppLogger.info(TAG, "Generate KeyStore key. Generate time is " + (endTime - startTime)
                            + "[ms]");
                    // Encryption follows on the same thread, after the key manager exists, so it
                    // never runs before key generation completes.
                    DataStorage.getInstance().encryptSecretKey(finalContext);
                }
            });
            // A Throwable escaping run goes to this per-thread handler instead of the default
            // handler, so a failure is recorded as a tracking event.
            generateKeyThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    // getClientId is read when the failure happens, so the event carries the
                    // client ID from the latest init.
                    SensorTracker sensorTracker = new SensorTracker(finalContext, getClientId());
                    sensorTracker.trackEvent("YCSecure", "error:encrypt SecretKey");
                }
            });
            generateKeyThread.start();
        }
    }

    /**
     * アクセストークンを取得します。
     *
     * @param context コンテキスト
     * @return アクセストークン、存在しない場合はnull
     */
    @Nullable
    public String getAccessToken(@NonNull Context context) {
        context = context.getApplicationContext();

        // Returns only the stored token string for the selected account, with no expiry check or
        // refresh; refreshAccessToken covers that.
        AccessToken accessToken = DataStorage.getInstance().getAccessToken(context);
        if (accessToken != null) {
            return accessToken.getAccessToken();
        }

        return null;
    }

    /**
     * 指定したYahoo! JAPAN IDのアクセストークンを取得します。
     *
     * @param context コンテキスト
     * @param yid     Yahoo! JAPAN ID
     * @return アクセストークン、存在しない場合はnull
     */
    @Nullable
    public String getAccessTokenForYid(@NonNull Context context, @NonNull String yid) {
        context = context.getApplicationContext();

        // Same lookup as getAccessToken but for the named account; null when that account has no
        // stored token.
        AccessToken accessToken = DataStorage.getInstance().getAccessTokenForYid(context, yid);
        if (accessToken != null) {
            return accessToken.getAccessToken();
        }

        return null;
    }

    /**
     * IDトークンを取得します。
     *
     * @param context コンテキスト
     * @return IDトークン、存在しない場合はnull
     */
    @Nullable
    public String getIdToken(@NonNull Context context) {
        context = context.getApplicationContext();
        return DataStorage.getInstance().getLoginIdTokenString(context);
    }

    /**
     * 保存されているユーザー情報を取得します。
     *
     * @param context コンテキスト
     * @return ユーザー情報、存在しない場合はnull
     */
    @Nullable
    public UserInfoObject getUserInfo(@NonNull Context context) {
        context = context.getApplicationContext();
        return DataStorage.getInstance().getUserInfo(context);
    }

    /**
     * 選択中のアカウントのYahoo! JAPAN IDを取得します。
     *
     * @param context コンテキスト
     * @return Yahoo! JAPAN ID
     */
    @Nullable
    public String getCurrentYid(@NonNull Context context) {
        context = context.getApplicationContext();
        // Null when no account is selected; refreshAccessToken treats that as logged out.
        return DataStorage.getInstance().getLoginYid(context);
    }

    /**
     * 指定したYahoo! JAPAN IDのログアウトを実行します。
     *
     * @param context  コンテキスト
     * @param yid      Yahoo! JAPAN ID
     * @param callback {@link LogoutCallback}のインスタンス
     */
    @UiThread
    public void logout(@NonNull Context context, @NonNull String yid,
                       @Nullable LogoutCallback callback) {
        // The public entry point never asks LogoutHelper to show the logout dialog.
        logoutYid(context, yid, callback, false);
    }

    /**
     * Three outcomes: the selected account is logged out through LogoutHelper, another logged-in
     * account is cleared locally at once, and an unknown ID reports failure.
     */
    @UiThread
    @VisibleForTesting
    void logoutYid(@NonNull Context context, @NonNull String yid,
                   @Nullable LogoutCallback callback, boolean showLogoutDialog) {
        Context applicationContext = context.getApplicationContext();
        final DataStorage dataStorage = DataStorage.getInstance();
        // The selected account is matched case-insensitively; equalsIgnoreCase returns false when
        // the stored ID is null, sending control to the else branch.
        if (yid.equalsIgnoreCase(dataStorage.getLoginYid(applicationContext))) {
            final Context finalContext = applicationContext;
            final LogoutCallback finalLogoutCallback = callback;
            // On success the wrapper clears account data, removes the ID from the login list,
            // records the logout time, then notifies the caller. On failure it only forwards the
            // failure, leaving stored data untouched.
            LogoutCallback logoutCallback = new LogoutCallback() {
                @Override
                public void onLogoutSuccess() {
                    dataStorage.clearAccountData(finalContext, yid);
                    dataStorage.removeLoginYid(finalContext, yid);
                    // 最終ログアウト日時の保存
                    new LoginDataStore(context).setLastLogoutTime(String.valueOf(System.currentTimeMillis()));
                    if (finalLogoutCallback != null) {
                        finalLogoutCallback.onLogoutSuccess();
                    }
                }

                @Override
                public void onLogoutFailure() {
                    if (finalLogoutCallback != null) {
                        finalLogoutCallback.onLogoutFailure();
                    }

                }
            };
            // Stored data is cleared only when LogoutHelper reports success through the wrapper
            // above.
            LogoutHelper.performLogout(applicationContext, logoutCallback, showLogoutDialog);

        } else {
            // 現在選択中のアカウントでない場合
            List<String> yidList = dataStorage.getLoginYidList(context);
            // A non-selected account is looked up case-insensitively and cleared without
            // LogoutHelper or a recorded logout time. The caller's success callback runs
            // synchronously.
            if (CaseInsensitiveLookup.containsIgnoreCase(yidList, yid)) {
                dataStorage.clearAccountData(applicationContext, yid);
                dataStorage.removeLoginYid(context, yid);
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
            } else {
                // The ID is neither selected nor in the login list, so nothing is cleared.
                AppLogger.error(TAG, "Target yid is not login yet.");
                if (callback != null) {
                    callback.onLogoutFailure();
                }
            }
        }
    }

    /**
     * 選択中のアカウントのトークンの更新を行います。
     *
     * @param context コンテキスト
     * @return AccessToken
     * @throws RefreshTokenException アクセストークンリフレッシュに関する例外
     */
    @WorkerThread
    @Nullable
    public synchronized String refreshAccessToken(@NonNull Context context) throws RefreshTokenException {
        // Resolves the selected account first; with no selected account it returns null instead of
        // throwing.
        context = context.getApplicationContext();
        String yid = DataStorage.getInstance().getLoginYid(context);

        if (yid == null) {
            AppLogger.error(TAG, "Failed to refresh AccessToken. Status is Logout.");

            return null;
        } else {
            return refreshAccessTokenForYid(context, yid);
        }
    }

    /**
     * トークンの更新を行います。
     *
     * @param context コンテキスト
     * @param yid     Yahoo! JAPAN ID
     * @return AccessToken
     * @throws RefreshTokenException アクセストークンリフレッシュに関する例外
     */
    @WorkerThread
    @Nullable
    public synchronized String refreshAccessTokenForYid(@NonNull Context context, @NonNull String yid) throws RefreshTokenException {
        // Passes forceRefresh false, so the endpoint is contacted only when the stored token is
        // close to expiry.
        return refreshAccessTokenIfNeeded(context, yid, false);
    }

    /**
     * 必要に応じてアクセストークンを更新します。
     *
     * <p>ログイン済みの場合のみ実行可能です。バックグランドスレッドでの実行が必須です。
     *
     * @param context      コンテキスト
     * @param yid            更新するアクセストークンの対象とするYahoo! JAPAN ID
     * @param forceRefresh アクセストークンの有効期限を無視して更新するか
     * @return ログインしている場合は、アクセストークンを返します。
     * @throws RefreshTokenException IdTokenの有効期限が切れている場合など、アクセストークンの更新に失敗した場合
     */
    @WorkerThread
    @Nullable
    public synchronized String refreshAccessTokenIfNeeded(@NonNull Context context, @NonNull String yid,
                                                          boolean forceRefresh) throws RefreshTokenException {
        // Steps: reject an empty or logged-out ID, load the stored token, return it if still
        // fresh, otherwise exchange the refresh token, check ID token expiry, save and return the
        // new token. Every refresh method is synchronized on this instance, so concurrent
        // refreshes run one after another.
        context = context.getApplicationContext();

        AppLogger.info(TAG, "Refreshing AccessToken and checking token expiration.");

        final DataStorage dataStorage = DataStorage.getInstance();

        // TextUtils.isEmpty is also true for null, so a null ID returns here too.
        if (TextUtils.isEmpty(yid)) {
            AppLogger.error(TAG, "Failed to refresh AccessToken. Target YID is empty.");
            return null;
        }

        List<String> loggedInYidList = dataStorage.getLoginYidList(context);

        // List.contains is case-sensitive, unlike logoutYid's matching, so the ID must match the
        // stored spelling exactly.
        if (loggedInYidList == null || !loggedInYidList.contains(yid)) {
            AppLogger.error(TAG, "Failed to refresh AccessToken. Target YID is logout.");
            return null;
        }

        AccessToken accessToken = dataStorage.getAccessTokenForYid(context, yid);

        if (accessToken == null) {
            // No stored token for the account: returns null without any network request.
            return null;
        }

        // The endpoint is called when forceRefresh is true, or when it is false and the token
        // expires soon; otherwise the stored token returns unchanged.
        if (!forceRefresh && !TokenExpiryChecker.isAccessTokenExpiredSoon(accessToken)) {
            return accessToken.getAccessToken();
        }

        // Taken from the stored entry and reused when saving below, since no refresh token is read
        // from the response.
        String refreshToken = accessToken.getRefreshToken();

        TokenRequest tokenRequest = new TokenRequest(context, "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/token",
                refreshToken, clientId, YJLoginManager.getVersion());

        // Runs the request on the calling thread, which is why the method needs a worker thread;
        // the response time and new token are read only after it.
        tokenRequest.execute();

        // The server response time, not the device clock, is used for the ID token expiry check.
        long timestamp = tokenRequest.getResponseTime();

        AccessToken newAccessToken = tokenRequest.getAccessToken();

        // IdTokenの有効期限チェック
        if (TokenExpiryChecker.isIdTokenExpired(context, timestamp)) {
            AppLogger.info(TAG, "error=expired_idToke, error_description=IdToken is expired.");
            // Nothing is saved on this path, so the previously stored token entry stays as it was;
            // the exception carries error code "702".
            throw new RefreshTokenException("expired_idToken", "IdToken is expired. [be thrown by "
                    + TAG + "]", "702");
        }

        // The expiry stored with the new access token is derived from the ID token in the
        // response. The saved entry is built from the new token string, that expiry and the
        // refresh token.
        long expirationTime = new ExpiryCalculator().getExpiry(newAccessToken.getIdToken());
        dataStorage.saveAccessToken(context, yid, new AccessToken(
                newAccessToken.getAccessToken(), expirationTime, refreshToken));
        // The returned string is the same one just saved for this account.
        return newAccessToken.getAccessToken();
    }

    /**
     * ログイン通知のLiveDataを取得します。
     *
     * @return ログイン通知のLiveData
     */
    public LiveData<Map<String, Object>> getLiveData() {
        // Depends on notification, which exists only after init.
        return notification.getLiveData();
    }

    /**
     * ログイン通知のリスナーを解除します。
     */
    public void stopNotification() {
        // A null listener detaches the current SsoEventListener from the reporter.
        notification.setListener(null);
    }

    /**
     * ログイン通知のリスナーを設定します。
     *
     * @param listener {@link SsoEventListener}のインスタンス
     */
    public void setSsoEventListener(@NonNull SsoEventListener listener) {
        notification.setListener(listener);
    }

    /**
     * ユーザー情報を取得します。
     *
     * @param context コンテキスト
     * @return ユーザー情報
     * @throws ApiClientException    APIから期待するレスポンスが返却されなかった場合
     * @throws RefreshTokenException トークンリフレッシュに失敗した場合
     * @see UserInfoRequest
     */
    @WorkerThread
    @NonNull
    public UserInfoObject fetchUserInfo(
            @NonNull Context context) throws ApiClientException, RefreshTokenException {
        context = context.getApplicationContext();
        // The endpoint is set before execute, which runs on the calling thread; the result is not
        // stored, so call saveUserInfo to keep it.
        UserInfoRequest userInfoRequest = new UserInfoRequest(context, null);
        userInfoRequest.setEndpoint("https://userinfo.yahooapis.jp/yconnect/v2/attribute");
        return userInfoRequest.execute();
    }

    /**
     * ユーザー情報をDataStorageに保存します。
     *
     * @param context  コンテキスト
     * @param userInfo ユーザー情報
     */
    public void saveUserInfo(@NonNull Context context,
                             @NonNull UserInfoObject userInfo) {
        context = context.getApplicationContext();
        DataStorage.getInstance().saveUserInfo(context, userInfo);
    }

    /**
     * 指定したYahoo! JAPAN IDでシングルサインオンを行うIntentを生成します。<br>
     *     生成できない場合はnullを返すため、必ずnull確認を行ってください。
     *
     * @param context コンテキスト
     * @param yid     Yahoo! JAPAN ID
     * @return {@link Intent} インスタンス、生成できない場合はnull
     */
    @Nullable
    public Intent createSsoIntent(@NonNull Context context, @NonNull String yid) {
        context = context.getApplicationContext();
        LoginIntentFactory ssoIntentFactory = new LoginIntentFactory(context);
        // The factory may return null, so callers must check before starting the Intent.
        return ssoIntentFactory.createIntent(yid);
    }

    /**
     * ログイン通知を行うかを設定します。
     * <p>
     * デフォルト値）true
     * </p>
     *
     * @param notifyLogin 通知を行う場合はtrue、それ以外はfalse
     */
    public void setNotifyLogin(boolean notifyLogin) {
        this.notifyLogin = notifyLogin;
    }

    /**
     * スコープを設定します。
     * <p>
     * デフォルト値）openid profile
     * </p>
     *
     * @param scope スコープ
     */
    public void setScope(@NonNull String ... scope) {
        // The varargs are joined into the single scope string returned by getScope; init sets
        // openid and profile by default.
        this.scope = CollectionUtils.join(scope);
    }

    /**
     * キャリアログインを行うかを設定します。
     * <p>
     * デフォルト値）true
     * </p>
     *
     * @param carrierLogin キャリアログインを行う設定
     */
    public void setCarrierLogin(boolean carrierLogin) {
        this.carrierLogin = carrierLogin;
    }

    /**
     * アカウント選択画面の表示設定を取得します。
     *
     * @return {@link CustomizeViewInfo}
     */
    public CustomizeViewInfo getSelectYidViewInfo() {
        return selectYidViewInfo;
    }

    /**
     * プロモーション画面の表示設定を行います。
     *
     * @param customizeViewConfig {@link CustomizeViewConfig#getCustomizeViewInfo()}
     */
    public void setPromotionViewInfo(@NonNull CustomizeViewConfig customizeViewConfig) {
        this.promotionViewInfo = customizeViewConfig.getCustomizeViewInfo();
    }

    /**
     * 生体認証のプロモーションのオプションを設定します。
     * <p>
     * デフォルト値）無効、猶予時間0
     * </p>
     *
     * @param localAuthenticationPromotionOptions 生体認証のプロモーションの有効化・表示する猶予時間
     */
    public void setLocalAuthenticationPromotionOptions(@NonNull LocalAuthenticationPromotionOptions localAuthenticationPromotionOptions) {
        this.localAuthenticationPromotionOptions = localAuthenticationPromotionOptions;
    }

    /**
     * 生体認証のプロモーションのオプションを取得します。
     *
     * @return 生体認証のプロモーションのオプション
     */
    public LocalAuthenticationPromotionOptions getLocalAuthenticationPromotionOptions() {
        return localAuthenticationPromotionOptions;
    }

    /**
     * ChromeZeroTapLoginを行うかどうかの設定をします。
     * <p>
     * デフォルト値）false
     * </p>
     *
     * @param enableChromeZeroTapLogin ChromeZeroTapLoginを行うかどうかの設定
     */
    public void setEnableChromeZeroTapLogin(boolean enableChromeZeroTapLogin) {
        this.enableChromeZeroTapLogin = enableChromeZeroTapLogin;
    }

    /**
     * プロモーション表示からの経過時間(秒)を取得します。<br>
     *     表示時間が保存されていない場合は最終ログアウトからの経過時間を返し、
     *     それが0の場合は現在時刻を表示時間として保存します。
     *
     * @param context コンテキスト
     * @return 経過時間(秒)
     */
    public long getLoginElapsedSeconds(@NonNull Context context) {
        // Example: a stored display time of 10000 ms with the clock at 135999 ms gives (135999 -
        // 10000) / 1000 = 125 seconds; integer division drops the remainder. A non-numeric stored
        // value makes Long.parseLong throw NumberFormatException.
        Context appContext = context.getApplicationContext();
        LoginDataStore loginDataStore = new LoginDataStore(appContext);
        String promotionDisplayTime = loginDataStore.getPromotionDisplayTime();
        // A null or whitespace-only display time falls back to the time since the last logout.
        if (promotionDisplayTime == null || promotionDisplayTime.trim().length() == 0) {
            long elapsedSec = getStoredElapsedSeconds(appContext);
            // Zero means no logout time is stored or the logout was under a second ago; the
            // current time is then saved as the display time and this call returns 0.
            if (elapsedSec == 0) {
                loginDataStore.setPromotionDisplayTime(String.valueOf(System.currentTimeMillis()));
            }
            return elapsedSec;
        } else {
            // セット時間
            long sendTimeL = Long.parseLong(promotionDisplayTime);
            // 経過時間
            return (System.currentTimeMillis() - sendTimeL) / 1000;
        }
    }

    /**
     * 最終ログアウトからの経過時間(秒)を取得します。<br>
     *     保存値がない場合は0を返します。
     *
     * @param context コンテキスト
     * @return 最終ログアウトからの経過時間(秒)
     */
    public long getStoredElapsedSeconds(@NonNull Context context) {
        // Reads the epoch milliseconds written by the logout success path in logoutYid.
        Context appContext = context.getApplicationContext();
        LoginDataStore loginDataStore = new LoginDataStore(appContext);
        String lastLogoutTime = loginDataStore.getLastLogoutTime();
        if (lastLogoutTime == null || lastLogoutTime.trim().length() == 0) {
            return 0;
        } else {
            // ログアウト時間
            long lastLogoutTimeL = Long.parseLong(lastLogoutTime);
            // Example: logout at 5000 ms with the clock at 65400 ms gives (65400 - 5000) / 1000 =
            // 60 seconds.
            return (System.currentTimeMillis() - lastLogoutTimeL) / 1000;
        }
    }

    /**
     * ログイン通知を行う{@link LoginEventReporter}を取得します。
     *
     * @return {@link LoginEventReporter}インスタンス
     */
    public @Nullable
    LoginEventReporter getNotification() {
        // Null until the first init creates the reporter.
        return notification;
    }

    /**
     * リフレッシュトークンを取得するためのIntentを生成します。
     *
     * @param context コンテキスト
     * @return リフレッシュトークンのIntent
     */
    public Intent createRefreshTokenIntent(@NonNull Context context) {
        context = context.getApplicationContext();
        boolean notify = true;
        String loginType = "login";

        // Always requests notification and the login type "login"; the other arguments are fixed
        // values.
        return IssueRefreshTokenActivity.createIntent(context, null, false, notify, loginType, false);
    }


    /**
     * プロモーション画面を表示するIntentを生成します。
     *
     * @param context コンテキスト
     * @return プロモーション画面を表示させるためのIntent
     */
    public Intent createShowPromotionViewIntent(@NonNull Context context) {
        Intent intent = new Intent(context.getApplicationContext(), ShowPromotionViewActivity.class);
        // The promotion display settings travel as an Intent extra.
        setPromotionView(intent);
        return intent;
    }

    /**
     * {@link CustomizeViewInfo} にPromotionView向けの表示設定をセットします。
     *
     * @param intent 遷移に用いるIntent
     */
    private void setPromotionView(@NonNull Intent intent) {
        // The extra is null when setPromotionViewInfo was never called.
        intent.putExtra("customViewInfo", promotionViewInfo);
    }

    /**
     * ログアウトダイアログを表示するIntentを生成します。
     *
     * @param context            コンテキスト
     * @param loginAnotherAccount True:別アカウントでのログインを有効にします。 False:無効にします。
     * @return ログアウトダイアログ画面の Intent
     */
    public Intent createLogoutDialogIntent(@NonNull Context context, boolean loginAnotherAccount) {
        context = context.getApplicationContext();
        Intent intent = new Intent(context, ShowLogoutDialogActivity.class);
        // The target screen reads this boolean extra to decide whether logging in with another
        // account is offered.
        intent.putExtra("enableLoginAnotherAccount", loginAnotherAccount);
        return intent;
    }

    /**
     * Cookieを発行するIntentを生成します。
     *
     * @param context コンテキスト
     * @return IssueCookieActivityのIntent
     */
    public Intent createIssueCookieIntent(@NonNull Context context) {
        // Created through the activity's Kotlin companion object and given the caller's context,
        // not the application context.
        return IssueCookieActivity.Companion.createIntent(context);
    }

    /**
     * ChromeZeroTapLoginを行うかどうかの設定値を取得します。
     *
     * @return ChromeZeroTapLoginを行う場合はtrue、それ以外はfalse
     */
    public boolean  isEnableChromeZeroTapLogin() {
        return enableChromeZeroTapLogin;
    }

    /**
     * アクセストークンの有効期限が切れているかを確認します。
     *
     * @param context コンテキスト
     * @return AccessToken有効期限切れの場合はtrue、それ以外はfalse
     */
    public boolean isAccessTokenExpired(@NonNull Context context) {
        // Delegates entirely to TokenExpiryChecker with the application context.
        return TokenExpiryChecker.isAccessTokenExpired(context.getApplicationContext());
    }

    /**
     * ChromeZeroTapLogin画面を表示するIntentを生成します。
     *
     * @param context コンテキスト
     * @return ChromeZeroTapLoginActivityのIntent
     */
    public Intent createChromeZeroTapLoginIntent(@NonNull Context context) {
        // Names only the activity class and carries no extras; the next four Intent builders
        // follow the same pattern.
        return new Intent(context.getApplicationContext(), ChromeZeroTapLoginActivity.class);
    }

    /**
     * ログイン中のアカウント一覧画面を表示するIntentを生成します。
     *
     * @param context コンテキスト
     * @return ログイン中のアカウント一覧画面のIntent
     */
    public Intent createSelectAccountLoginIntent(@NonNull Context context) {
        return new Intent(context.getApplicationContext(), SelectAccountLoginActivity.class);
    }

    /**
     * ワンタップログイン画面を表示するIntentを生成します。
     *
     * @param context コンテキスト
     * @return ワンタップログイン画面のIntent
     */
    public Intent createOneTapLoginIntent(@NonNull Context context) {
        return new Intent(context.getApplicationContext(), OneTapLoginViewActivity.class);
    }

    /**
     * ログアウト処理を行う画面のIntentを生成します。
     *
     * @param context コンテキスト
     * @return LogoutInvisibleActivityのIntent
     */
    public Intent createLogoutInvisibleIntent(@NonNull Context context) {
        return new Intent(context.getApplicationContext(), LogoutInvisibleActivity.class);
    }

    /**
     * アプリログイン画面を表示するIntentを生成します。
     *
     * @param context コンテキスト
     * @return アプリログイン画面のIntent
     */
    public Intent createPromotionLoginIntent(@NonNull Context context) {
        return new Intent(context.getApplicationContext(), PromotionLoginActivity.class);
    }

    /**
     * 色を指定してアプリログイン画面を表示するIntentを生成します。
     *
     * @param context  コンテキスト
     * @param intColor 色指定
     * @return アプリログイン画面のIntent
     */
    public Intent createPromotionLoginIntentWithColor(@NonNull Context context, @ColorInt int intColor) {
        Intent intent = createPromotionLoginIntent(context);
        // The color is added to the same Intent createPromotionLoginIntent built.
        RequestCodeHelper.applyColor(intent, intColor);

        return intent;
    }

    /**
     * サインアップ画面へ遷移するためのIntentを生成します。
     *
     * @param context コンテキスト
     * @return サインアップ画面のIntent
     */
    public Intent createRegisterNewAccountIntent(@NonNull Context context) {
        // A plain Intent for the sign-up screen, with no extras.
        return new Intent(context.getApplicationContext(), RegisterNewAccountActivity.class);

    }

}
