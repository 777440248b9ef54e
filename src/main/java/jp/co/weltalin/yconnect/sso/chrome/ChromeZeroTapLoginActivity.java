/*
 * Turns a redirect URI delivered to this activity into a login. onCreate parses the intent's data
 * string as an authorization result, using the custom URI scheme and the current session id as the
 * expected state. It then hands that result to an AuthorizationFlow with prompt "none". When
 * onAccountSwitched is called, startZeroTapLogin runs a slogin with the stored login ID token and
 * redirect URI. onLoginException, a missing URI and a parse failure all end the activity without
 * success.
 */
package jp.co.weltalin.yconnect.sso.chrome;

import net.calnovan.AppLogger;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import auth.storage.DataStorage;

import app.session.SessionStore;

import app.login.ui.AuthorizationFlow;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;
import jp.co.weltalin.yconnect.sso.LoginBaseActivity;
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail;
import jp.co.weltalin.yconnect.sso.YJLoginException;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient;
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult;

import slogin.SloginCallback;
import slogin.SloginManager;

public class ChromeZeroTapLoginActivity extends LoginBaseActivity {

    private static final String TAG = "ChromeZeroTapLoginActivity";

    /**
     * Both a stored ID token and a redirect URI are required; if either is null or empty, the
     * activity finishes without success and no slogin request is sent.
     */
    private void startZeroTapLogin() {
        DataStorage ds = DataStorage.getInstance();
        String idToken = ds.getLoginIdTokenString(getApplicationContext());
        String redirectUri = YJLoginManager.getInstance().getRedirectUri();
        if (TextUtils.isEmpty(idToken) || TextUtils.isEmpty(redirectUri)) {
            finishWithResult(true, false);
            return;
        }

        SloginManager sloginManager = new SloginManager();
        sloginManager.setCallback(new SloginCallback() {
            @Override
            public void onSloginSuccess() {
                finishWithResult(true, true);
            }

            @Override
            public void onFailure(String errMsg) {
                AppLogger.warn(TAG, "failed to save cookie. error=" + errMsg);
                Context context = getApplicationContext();
                // On cookie failure, the account stored for the current login yid is cleared and
                // its yid removed; when no yid is stored, nothing is deleted.
                String yid = ds.getLoginYid(ChromeZeroTapLoginActivity.this.getApplicationContext());
                if (yid != null) {
                    ds.clearAccountData(context, yid);
                    ds.removeLoginYid(context, yid);
                }
                finishWithResult(true, false);
            }
        });
        sloginManager.startSlogin(this, idToken, redirectUri, this.getLoginType());
    }

    @Override
    public void onLoginException(@NonNull YJLoginException exception) {
        finishWithResult(true, false);
    }

    @Override
    public void onAccountSwitched() {
        startZeroTapLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it is already in place while the base class's
        // onCreate runs.
        super.disableAutoLoad();
        super.onCreate(savedInstanceState);

        AppLogger.debug(TAG, "onCreate ChromeZeroTapLoginActivity");
        // A launch with no data URI carries no authorization result, so the activity ends without
        // success.
        if (this.getIntent().getDataString() == null) {
            AppLogger.info(TAG, "URI is null");
            finishWithResult(true, false);
            return;
        }

        Uri myUri = Uri.parse(this.getIntent().getDataString());
        // The session id is passed as the expected state; any AuthorizationException from parsing
        // is logged, and the activity finishes without success.
        String state = SessionStore.getSessionId();

        try {
            AuthorizationResult authResult = AuthorizationClient.parseAuthorizationResult(myUri,
                    YJLoginManager.getInstance().getCustomUriScheme(),
                    state);

            // The flow gets the already parsed result through onAuthorized instead of starting a
            // new login.
            AuthorizationFlow authTask = new AuthorizationFlow(this, this, "none", getLoginType());
            authTask.onAuthorized(authResult);
        } catch (AuthorizationException authEx) {
            AppLogger.info(TAG, authEx.getMessage());
            finishWithResult(true, false);
        }
    }

    /**
     * Tells the base class, the authorization flow and the slogin request that this is a Chrome
     * zero-tap login.
     */
    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN;
    }
}
