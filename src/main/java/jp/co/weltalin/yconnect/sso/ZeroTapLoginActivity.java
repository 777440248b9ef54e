/*
 * Tries a login that needs no user input, once onPostCreate has confirmed the network is up.
 * Shared data fetched with mode 2 decides the path. An auth token starts SloginManager, and its
 * success runs an AuthorizationFlow with "none". Without a token, when Chrome zero-tap is enabled
 * and Custom Tabs can run, the authorization URI is warmed up and then opened in Custom Tabs.
 * Otherwise, or on Slogin failure or a login error, the activity ends through
 * finishWithResult(true, false); a login error also clears cookies when a login flag is set.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.auth.AuthorizationUrlBuilder;
import app.login.ui.AuthorizationFlow;

import app.session.CookieHelper;

import sharedata.SharedDataCallback;
import sharedata.SharedDataFetcher;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.sdk.SharedData;

import slogin.SloginCallback;
import slogin.SloginManager;

import login.DeviceUtils;

import customtabs.CustomTabsManager;
import customtabs.WarmUpCallback;

public class ZeroTapLoginActivity extends LoginBaseActivity implements SloginCallback {

    private static final String TAG5 = ZeroTapLoginActivity.class.getSimpleName();

    /**
     * ZeroTapとしてchromeを利用可能かどうか
     * @return true: chromeをzerotapとして使用可能, false: chromeをzerotapとして使用不可
     */
    private boolean isZeroTapAvailable() {
        // ZeroTap有効化の有無、かつChromeが起動可能
        return YJLoginManager.getInstance().isEnableChromeZeroTapLogin()
                && CustomTabsManager.isAvailable(getApplicationContext());

    }

    /**
     * chrome0tapを起動する
     */
    private void launchChromeZeroTap() {
        // Shows the loading message, opens the CHROME_ZERO_TAP_LOGIN URI in the package found for
        // Custom Tabs, then finishes with both flags false right away, without waiting on the tab.
        showLoadingMessage();
        final Uri authUri = AuthorizationUrlBuilder.buildDefaultUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
        CustomTabsManager.getInstance().launchUrl(this, CustomTabsManager.findPackageName(getApplicationContext()),authUri);
        finishWithResult(false, false);
    }

    @Override
    public void onSloginSuccess() {
        // webviewログイン処理
        final AuthorizationFlow webLoginView = new AuthorizationFlow(this, this, "none", getLoginType());
        // The flow is not kept in a field; it starts at once and reports back through this
        // activity's callbacks.
        webLoginView.startLogin();
    }

    @Override
    public void onFailure(String code) {
        finishWithResult(true, false);
    }


    @Override
    public void onLoginException(@NonNull final YJLoginException e) {
        // Cookies are cleared only when the login flag is present, before finishing with the error
        // result.
        if (CookieHelper.hasLoginFlag(getApplicationContext())) {
            CookieHelper.clearCookies(getApplicationContext());

        }
        finishWithResult(true, false);
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Offline: finishes at once without fetching shared data.
        if (!DeviceUtils.isNetworkConnected(getApplicationContext())) {
            AppLogger.info(TAG5, "Failed to ZeroTapLogin. Not connecting to network.");
            finishWithResult(true, false);
            return;
        }
        new SharedDataFetcher(getApplicationContext()).fetchWithMode(new SharedDataCallback() {
            @Override
            public void onResult(@Nullable SharedData sharedData) {
                if (sharedData != null && !TextUtils.isEmpty(sharedData.getUserId())) {
                    // A non-empty user id becomes the redirect URI before either login path runs.
                    YJLoginManager.getInstance().setRedirectUri(sharedData.getUserId());
                }
                // A token takes precedence over Chrome zero-tap; the user id handed to startSlogin
                // may be empty.
                if (sharedData != null && !TextUtils.isEmpty(sharedData.getAuthToken())) {
                    final SloginManager slogin = new SloginManager();
                    slogin.setCallback(ZeroTapLoginActivity.this);
                    slogin.startSlogin(ZeroTapLoginActivity.this, sharedData.getAuthToken(), sharedData.getUserId(), getLoginType());

                } else if (isZeroTapAvailable()) {
                    // webviewではなくchrome0tapが利用可能である場合
                    final Uri authUri = AuthorizationUrlBuilder.buildDefaultUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
                    // Both warm-up outcomes launch the tab, so a failed warm-up only changes
                    // timing and does not block the login.
                    CustomTabsManager.getInstance().warmUp(ZeroTapLoginActivity.this, authUri, new WarmUpCallback() {

                        @Override
                        public void onWarmUpSucceeded() {
                            AppLogger.debug(TAG5, "Succeed to WarmUp ChromeZerotap.");
                            launchChromeZeroTap();
                        }

                        @Override
                        public void onWarmUpFailed() {
                            AppLogger.info(TAG5, "Failed to WarmUp ChromeZerotap.");
                            launchChromeZeroTap();
                        }
                    });
                } else {
                    AppLogger.debug(TAG5, "0tap fail. sharedIdToken is nothing and ChromeCustomTabs can not launch.");
                    // With neither a token nor usable Custom Tabs, the activity ends with the same
                    // result as onFailure.
                    finishWithResult(true, false);
                }
            }
        }, 2);
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        // Slogin and the web flow use ZERO_TAP_LOGIN, while the Custom Tabs path builds its URI
        // with CHROME_ZERO_TAP_LOGIN.
        return SSOLoginTypeDetail.ZERO_TAP_LOGIN;
    }

}
