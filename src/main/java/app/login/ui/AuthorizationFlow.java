/*
 * Runs one login from authorization URL to stored tokens. startLogin makes sure YJLoginManager has
 * an snonce, filling it from SharedDataFetcher when it is empty, then builds the URI and hands it
 * to openAuthorizationUri. That method uses AuthorizationClient when redirectState is "none" and
 * AuthWebController otherwise. Both paths report back to onAuthorized or onError, and onAuthorized
 * keeps the result and starts a token loader that answers through onTokenReceived. That method
 * saves the tokens under the user id from the ID token, initializes the session and calls
 * finishLogin, which notifies SSOLoginCallback and saves SharedData. finishLogin and notifyFailure
 * both clear callback and activity, so later events reach no callback.
 */
package app.login.ui;

import net.calnovan.AppLogger;
import jp.co.weltalin.yconnect.common.ExpiryCalculator;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import auth.storage.DataStorage;

import app.login.auth.AuthCallback;
import app.login.auth.AuthWebController;
import app.login.auth.AuthorizationUrlBuilder;

import auth.token.TokenCallback;
import auth.token.TokenLoaderCallbacks;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

import account.AccountInfo;
import token.AccessToken;

import login.SessionInitializer;

import app.session.SessionStore;

import sharedata.ShareCallback;
import sharedata.SharedDataCallback;
import sharedata.SharedDataFetcher;
import sharedata.SharedDataSaver;

/**
 * 認可フローのオーケストレーター。
 */
public class AuthorizationFlow implements AuthCallback, TokenCallback {

    private static final String TAG = "w";

    /**
     * Cleared by finishLogin and notifyFailure; until then it is passed to the authorization page,
     * the web controller and LoaderManager.
     */
    @Nullable
    private FragmentActivity activity;
    /**
     * Application context, used for storage, the fetch and save helpers and the token loader, so
     * these do not hold the activity.
     */
    @NonNull
    private Context appContext;
    /**
     * Cleared together with activity, and every notification checks it for null, so once the final
     * result is reported any later notification is dropped.
     */
    @Nullable
    private SSOLoginCallback callback;
    /**
     * Only the exact string "none" selects the AuthorizationClient path. Any other value selects
     * the WebView path, which also makes the extra onSuccess and onFailure calls.
     */
    @NonNull
    private final String redirectState;
    @NonNull
    private final SSOLoginTypeDetail loginType;
    /**
     * Read when the URI is built, so setNonce has to be called before startLogin to take effect. A
     * null value is handed to AuthorizationUrlBuilder as it is.
     */
    @Nullable
    private String nonceState;

    // auth fragment
    private AuthWebController loginWebController;

    /**
     * Set in onAuthorized and read by saveTokens and finishLogin, so both expect onAuthorized to
     * have run before the token result arrives.
     */
    @VisibleForTesting
    protected AuthorizationResult authorizationResult;

    /**
     * Created only on the "none" path, and detached as soon as it reports a result.
     */
    private AuthorizationClient authorizationClient;

    public AuthorizationFlow(@NonNull FragmentActivity activity,
            @NonNull SSOLoginCallback callback,
            @NonNull String redirectState,
            @NonNull SSOLoginTypeDetail loginType) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.callback = callback;
        this.redirectState = redirectState;
        this.loginType = loginType;
    }

    public void setNonce(@Nullable String nonce) {
        this.nonceState = nonce;
    }

    /**
     * YJLoginManagerの値が未設定なら SharedDataFetcher 経由で取得後、認可 URL を組み立てて
     * authorization フローを起動する。
     */
    public void startLogin() {
        // YJLoginManagerの値が未設定の時
        if (TextUtils.isEmpty(YJLoginManager.getInstance().getSnonce())) {
            // The URI is built inside the callback so that building runs after the fetched user
            // id, if there is one, has been stored as the snonce.
            SharedDataFetcher sharedDataFetcher = new SharedDataFetcher(appContext);
            sharedDataFetcher.fetch(new SharedDataCallback() {
                @Override
                public void onResult(@Nullable SharedData data) {
                    // SharedDataが取得できた
                    if (data != null && !TextUtils.isEmpty(data.getUserId())) {
                        YJLoginManager.getInstance().setSnonce(data.getUserId());
                    }

                    Uri uri = AuthorizationUrlBuilder.buildUriWithServiceUrl(
                            redirectState, loginType, nonceState);
                    openAuthorizationUri(uri);
                }
            });
        }
        else {
            Uri uri = AuthorizationUrlBuilder.buildUriWithServiceUrl(
                    redirectState, loginType, nonceState);
            openAuthorizationUri(uri);
        }
    }

    public void openAuthorizationUri(@NonNull Uri uri) {
        if ("none".equals(redirectState)) {
            authorizationClient = new AuthorizationClient(this);
            authorizationClient.loadAuthorizationPage(activity, uri);
        }
        else {
            // On the web path the callback's onSuccess fires before the page loads, ahead of any
            // authorization result.
            if (callback != null) {
                callback.onSuccess();
            }
            loginWebController = new AuthWebController(activity);
            // This object is passed as the AuthCallback, so the controller's result arrives at
            // onAuthorized or onError.
            loginWebController.startAuthorization(uri, this);
        }
    }

    @Nullable
    public WebView getWebView() {
        // Null before the web path has started, and always null on the "none" path because only
        // the web branch assigns the controller.
        return loginWebController != null ? loginWebController.getWebView() : null;
    }

    @Override
    public void onAuthorized(@NonNull AuthorizationResult result) {
        AppLogger.debug(TAG, "Authorization success.");
        if (authorizationClient != null) {
            // The client is released before token loading starts. It is null on the web path.
            authorizationClient.detach();
        }

        // onFailure (the loading message while the tokens are fetched) is reported only on the web
        // path, matching the onSuccess call above.
        if (!"none".equals(redirectState)) {
            if (callback != null) {
                callback.onFailure();
            }
        }

        authorizationResult = result;
        // The loader receives three values: the SessionStore user token under "nonce", and the
        // authorization code and ID token from the result.
        Bundle bundle = new Bundle();
        bundle.putString("nonce", SessionStore.getUserToken());
        bundle.putString("code", authorizationResult.getCode());
        bundle.putString("id_token", authorizationResult.getIdToken());
        TokenLoaderCallbacks tokenLoaderCallbacks = new TokenLoaderCallbacks(appContext, this);
        // Uses loader id 0. If a loader with that id already exists for this activity,
        // LoaderManager reuses it with its earlier arguments and ignores this bundle.
        LoaderManager.getInstance(activity).initLoader(0, bundle, tokenLoaderCallbacks);
    }

    @Override
    public void onError(@Nullable String errorCode) {
        AppLogger.info(TAG, "Authorization failed. errorCode:" + errorCode);
        if (authorizationClient != null) {
            authorizationClient.detach();
        }
        // errorCode may be null. It becomes the exception's error code, and the shared failure
        // path then clears the callback.
        notifyFailure(new YJLoginException(errorCode, "failed to authorization."));
    }

    @Override
    public void onTokenReceived(AccessToken accessToken) {
        AppLogger.debug(TAG, "onGetTokenLoaderFinished.");
        // There are three outcomes: a null token gives get_token_error, a failed save gives
        // save_token_error, and otherwise the session is initialized before finishLogin reports
        // success.
        if (accessToken == null) {
            notifyFailure(new YJLoginException("get_token_error", "failed to get token."));
            return;
        }
        if (!saveTokens(accessToken)) {
            AppLogger.error(TAG, "failed to save token.");
            notifyFailure(new YJLoginException("save_token_error", "failed to save token"));
            return;
        }
        SessionInitializer.initialize(appContext);
        finishLogin();
    }

    private boolean saveTokens(@NonNull AccessToken accessToken) {
        DataStorage dataStorage = DataStorage.getInstance();

        // The user id comes from the ID token of the stored authorization result, not from the
        // access token. If parsing fails, the method returns false before anything is written.
        String idToken = authorizationResult.getIdToken();
        String userId;
        try {
            userId = new AccountInfo(idToken).getUserId();
        }
        catch (IdTokenException e) {
            AppLogger.error(TAG, "error=" + e.getMessage());
            return false;
        }
        // All four writes use the same user id as their key: the account key is registered first,
        // then the access token, the raw ID token and the login yid are saved.
        DataStorage.getInstance().addLoginYidAccountKey(appContext, userId);
        dataStorage.saveAccessToken(appContext, userId, accessToken);
        dataStorage.saveIdTokenString(appContext, userId, idToken);
        dataStorage.saveLoginYid(appContext, userId);
        return true;
    }

    @VisibleForTesting
    protected void finishLogin() {
        if (callback != null) {
            // When authorizationResult.getYid() is non-null, onYidSelected receives it. Otherwise
            // onAccountSwitched is called.
            if (authorizationResult != null && authorizationResult.getYid() != null) {
                callback.onYidSelected(authorizationResult.getYid());
            }
            else {
                callback.onAccountSwitched();
            }
        }
        // The saved SharedData holds an empty first field, the current snonce, the ID token and
        // the FIDO log list as text, or an empty string when that list is null.
        SharedData data = new SharedData(
                "",
                YJLoginManager.getInstance().getSnonce(),
                authorizationResult.getIdToken(),
                DataStorage.getInstance().getFidoLogList(appContext) == null ?
                        "" : DataStorage.getInstance().getFidoLogList(appContext).toString());
        SharedDataSaver sharedDataSaver = new SharedDataSaver(appContext);
        // The save's completion is ignored, and the references below are cleared without waiting
        // for it.
        sharedDataSaver.save(data, new ShareCallback() {
            @Override
            public void onFinished() {
            }
        });

        activity = null;
        callback = null;
    }

    /**
     * Reports the exception once and then drops callback and activity, which leaves the same end
     * state as finishLogin.
     */
    private void notifyFailure(YJLoginException exception) {
        if (callback != null) {
            callback.onLoginException(exception);
        }
        callback = null;
        activity = null;
    }
}
