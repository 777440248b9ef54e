/*
 * Migrates stored accounts whose ID token is not marked as version 2 by running a login flow again
 * for each one and storing the tokens it returns. getUpdatableYids picks the accounts to migrate.
 * updateTokens then, for each account, trades the old ID token through SloginApi for session
 * cookies and follows the authorization redirects with those cookies via requestAuthorization. It
 * verifies the ID token that comes back and exchanges the authorization code for an access token
 * that replaces the stored one. All state is read from and written to the DataStorage and
 * YJLoginManager singletons, and updateTokens and shareAccountData share the class lock, so they
 * never run at the same time.
 */
package app.sso.tokenupdate;

import net.calnovan.AppLogger;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import sharedata.ShareCallback;
import sharedata.SharedDataSaver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpClient;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;
import jp.co.weltalin.yconnect.sdk.SharedData;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

import slogin.SloginApi;
import app.login.auth.AuthorizationUrlBuilder;
import app.session.CookieHelper;
import app.session.SessionStore;
import jp.co.weltalin.yconnect.common.CollectionUtils;
import jp.co.weltalin.yconnect.common.ExpiryCalculator;
import auth.storage.DataStorage;
import token.AccessToken;
import token.TokenRequest;
import account.AccountInfo;
import idtoken.IdTokenVerifier;

public class TokenUpdater {

    private static final String TAG = "d";

    /**
     * Makes two GET requests that both carry the given cookie header. The first goes to the
     * default authorization URI built with "none" and the given login type. The second goes to
     * that response's Location, but only when it starts with /yconnect/v2. Returns the second
     * response's Location, or null when the first redirect is missing or points anywhere else.
     */
    @WorkerThread
    private static String requestAuthorization(String snonce, SSOLoginTypeDetail type, String cookie) throws IOException {

        YJLoginManager.getInstance().setSnonce(snonce);

        String authorizationUrl = AuthorizationUrlBuilder.buildDefaultUri("none", type).toString();

        HttpHeaders headers = new HttpHeaders();
        headers.put("Cookie", cookie);

        HttpClient connection1 = new HttpClient();
        connection1.requestGet(authorizationUrl, null, headers);
        String redirectV2Url = connection1.getResponseHeaders().get("Location");

        // A Location that passes this test starts with "/", so the https check below always
        // prefixes the fixed host; for example "/yconnect/v2/x" becomes that host followed by
        // "/yconnect/v2/x".
        if (!TextUtils.isEmpty(redirectV2Url) && redirectV2Url.startsWith("/yconnect/v2")) {
            if (!redirectV2Url.startsWith("https")) {
                redirectV2Url = "https://yjapp.auth.login.weltalin.co.jp" + redirectV2Url;
            }
            HttpClient connection2 = new HttpClient();
            connection2.requestGet(redirectV2Url, null, headers);
            // This redirect is not followed; updateTokens parses it as the authorization result
            // that carries the code and ID token.
            String redirectURl = connection2.getResponseHeaders().get("Location");
            return redirectURl;
        }
        return null;
    }

    /**
     * Keeps, in input order, each non-null yid that is not version 2 and still has a stored ID
     * token string; a duplicated yid stays duplicated and an empty input gives an empty list.
     */
    public static List<String> getUpdatableYids(@NonNull Context context, List<String> yidList) {
        List<String> updateList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(yidList)) {
            for (String yid : yidList) {
                if (yid != null) {
                    if (!isTokenV2(context, yid)) {
                        String idToken = DataStorage.getInstance().getIdTokenString(context, yid);
                        if (idToken != null) {
                            updateList.add(yid);
                        }
                    }
                }
            }
        }
        return updateList;
    }

    /**
     * A yid with no stored AccountInfo counts as not version 2, so it is treated as one that still
     * needs updating.
     */
    public static boolean isTokenV2(@NonNull Context context, @NonNull String yid) {
        AccountInfo info = DataStorage.getInstance().getIdTokenForYid(context, yid);
        if (info != null && info.getTokenVersion() == 2) {
            return true;
        }

        return false;
    }

    /**
     * Returns true only when no yid fails, so an empty list returns true; a yid that has no ID
     * token or is already version 2 counts as a success without any request.
     */
    public static synchronized Boolean updateTokens(@NonNull Context context, @NonNull List<String> updateList) {

        YJLoginManager manager = YJLoginManager.getInstance();
        DataStorage dataStorage = DataStorage.getInstance();

        String clientId = manager.getClientId();
        String redirectUri = manager.getCustomUriScheme();
        String deviceType = YJLoginManager.getVersion();
        String snonce = dataStorage.getSnonce(context);

        // On this early exit the data flag is set to true and no account is touched.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirectUri) || TextUtils.isEmpty(snonce)) {
            dataStorage.setDataFlag(context, true);
            return false;
        }

        // Holds one entry per yid; a failure for one yid does not stop the loop for the rest.
        List<Boolean> updateSuccess = new ArrayList<>();

        for (String yid : updateList) {
            AppLogger.d(TAG, "update yid : " + yid);

            try {
                AppLogger.d(TAG, "requestSlogin");

                String jwt = dataStorage.getIdTokenString(context, yid);

                if (!TextUtils.isEmpty(jwt) && !isTokenV2(context, yid)) {

                    // The user info is deleted before any request, so it stays deleted even if
                    // this yid fails later on.
                    dataStorage.deleteUserInfo(context, yid);

                    SloginApi sloginApi = new SloginApi(
                            jwt,
                            snonce,
                            "suggest",
                            null,
                            clientId,
                            deviceType,
                            SSOLoginTypeDetail.UPDATE_ZERO_TAP_LOGIN,
                            1
                    );
                    String cookie = null;
                    String mobileSavedAppRedirectUri = null;
                    try {
                        // When this request fails, the null redirect is still passed to
                        // isErrorRedirect and, if that returns false, to requestCookies.
                        mobileSavedAppRedirectUri = sloginApi.requestRedirectLocation();
                    } catch (IOException e) {
                        // a failed request leaves the redirect uri null
                    }
                    // an error response counts as success when its code is below 11000
                    if (sloginApi.isErrorRedirect(mobileSavedAppRedirectUri)) {
                        String error = sloginApi.extractAuthCode(mobileSavedAppRedirectUri);
                        // For example, an extracted "10500" gives 10500, which is below 11000 and
                        // counts as success, while "11000" or a null value counts as failure;
                        // either way the cookie and token steps are skipped.
                        if (error != null && Integer.parseInt(error) < 11000) {
                            updateSuccess.add(true);
                        } else {
                            updateSuccess.add(false);
                        }
                        continue;
                    }

                    // The returned cookies are joined into a single header value, which
                    // requestAuthorization sends on both of its requests.
                    String savedCookie = CookieHelper.getYahooCookie(context);
                    List<String> list = null;
                    try {
                        list = sloginApi.requestCookies(mobileSavedAppRedirectUri, savedCookie);
                    } catch (IOException e) {
                        // a failed request leaves the cookie list null
                    }

                    if (CollectionUtils.isEmpty(list)) {
                        AppLogger.w(TAG, "slogin headers cookie is null.");
                        updateSuccess.add(false);
                        continue;
                    }

                    cookie = CookieHelper.join(list);

                    AppLogger.d(TAG, "requestAuthorization");

                    String url = requestAuthorization(snonce, SSOLoginTypeDetail.UPDATE_ZERO_TAP_LOGIN, cookie);

                    if (TextUtils.isEmpty(url)) {
                        AppLogger.w(TAG, "grant response is null.");
                        updateSuccess.add(false);
                        continue;
                    }

                    // The final redirect is parsed against the app's custom URI scheme and the
                    // session's user token to get the code and the ID token.
                    AuthorizationResult result = AuthorizationClient.parseAuthorizationResult(Uri.parse(url), redirectUri, SessionStore.getUserToken());

                    String authorization = result.getCode();
                    String idToken = result.getIdToken();

                    AppLogger.d(TAG, "Verification of ID token of Grant endpoint.");
                    // The ID token is checked against the client id, the session id and the
                    // authorization code before the code is exchanged; if the check fails, nothing
                    // is stored for this yid.
                    boolean verified = IdTokenVerifier.verify(idToken, clientId, SessionStore.getSessionId(), authorization, null, null);

                    // verify ID token.
                    if (verified) {

                        AppLogger.d(TAG, "requestTokenClient");
                        // Exchanges the code for tokens at the fixed token endpoint, using the
                        // code verifier held by the manager.
                        TokenRequest tokenRequest = new TokenRequest(
                                context.getApplicationContext(),
                                "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/token",
                                authorization,
                                redirectUri,
                                clientId,
                                manager.getCodeVerifier(),
                                YJLoginManager.getVersion()
                        );
                        tokenRequest.execute();

                        AccessToken accessToken = tokenRequest.getAccessToken();

                        long expiresIn = accessToken.getExpiresIn();
                        String accessTokenValue = accessToken.getAccessToken();
                        String refreshToken = accessToken.getRefreshToken();
                        // Converts the relative lifetime from the token response into an expiry
                        // time, which the new AccessToken stores together with the access and
                        // refresh tokens.
                        long expiry = (new ExpiryCalculator()).toExpiryTime(expiresIn);

                        AccessToken updateToken = new AccessToken(accessTokenValue, expiry, refreshToken);

                        // The old access token is deleted before the new one is saved, and the
                        // stored ID token string is replaced with the one from the grant.
                        dataStorage.deleteAccessToken(context, yid);

                        dataStorage.saveAccessToken(context, yid, updateToken);
                        dataStorage.saveIdTokenString(context, yid, idToken);

                        // The code verifier is cleared only after a successful exchange; the
                        // failure paths leave it set.
                        manager.setCodeVerifier("");

                        updateSuccess.add(true);
                    } else {
                        updateSuccess.add(false);
                        continue;
                    }

                } else {
                    updateSuccess.add(true);
                }
            } catch (RefreshTokenException e) {
                // Each of these three exception types marks the yid as failed and moves on to the
                // next; any other exception leaves the method.
                AppLogger.w(TAG, "error=" + e.getError() + " error_description=" + e.getErrorDescription());
                updateSuccess.add(false);
            } catch (AuthorizationException e) {
                AppLogger.w(TAG, "error=" + e.getError() + " error_description=" + e.getErrorDescription());
                updateSuccess.add(false);
            } catch (IOException e) {
                AppLogger.w(TAG, "error=" + e.getMessage());
                updateSuccess.add(false);
            }
        }

        // A single false among any number of trues makes the whole run fail.
        if (updateSuccess.contains(false)) {
            AppLogger.d(TAG, "failed to update .");
            return false;
        }

        AppLogger.d(TAG, "update is success.");
        return true;
    }

    /**
     * Does nothing when no yid is logged in or when its token is not version 2; otherwise it saves
     * the manager's snonce together with the stored ID token as SharedData.
     */
    public synchronized static void shareAccountData(@NonNull final Context context) {

        DataStorage dataStorage = DataStorage.getInstance();
        String loginYid = dataStorage.getLoginYid(context);

        if (TextUtils.isEmpty(loginYid)) {
            return;
        }

        if (isTokenV2(context, loginYid)) {

            YJLoginManager manager = YJLoginManager.getInstance();
            String appId = manager.getSnonce();

            String idTokenString = dataStorage.getIdTokenString(context, loginYid);
            SharedData sharedData = new SharedData(appId, idTokenString);

            SharedDataSaver saver = new SharedDataSaver(context);
            // The callback is empty, so this method takes no action when saving finishes.
            saver.save(sharedData, new ShareCallback() {
                @Override
                public void onFinished() {

                }
            });
        }
    }
}
