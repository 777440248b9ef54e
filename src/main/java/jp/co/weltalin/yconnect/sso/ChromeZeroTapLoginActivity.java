/*
 * Runs a silent sign-in through a Chrome Custom Tab. By the time onPostCreate runs, the base
 * activity has already shown its loading state; onPostCreate then checks the network and Custom
 * Tabs support, warms up the tab with the authorization URI, opens that URI and closes itself.
 * Every exit goes through finishWithResult from LoginBaseActivity, which hides progress,
 * optionally logs and toasts, flushes cookies and finishes.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.login.auth.AuthorizationUrlBuilder;
import customtabs.WarmUpCallback;
import customtabs.CustomTabsManager;
import app.session.CookieHelper;

import login.DeviceUtils;

public class ChromeZeroTapLoginActivity extends LoginBaseActivity {
    private static final String TAG2 = ChromeZeroTapLoginActivity.class.getSimpleName();

    /**
     * ChromeZeroTaploginを起動するメソッド.
     */
    private void launchZeroTapLogin() {
        hideProgress();
        // The same URI is built again here rather than kept from the warm-up call in onPostCreate.
        Uri uri = AuthorizationUrlBuilder.buildDefaultUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
        CustomTabsManager.getInstance().launchUrl(this, CustomTabsManager.findPackageName(getApplicationContext()), uri);
        // Passing false for sendUlt skips the finish log on this path, while every failure exit in
        // this class passes true.
        finishWithResult(false, false);
    }

    /**
     * ChromeCustomTabsの利用可否を取得.
     *
     * @return ChromeZeroTapが利用可能かどうか
     */
    private boolean isZeroTapAvailable() {
        return CustomTabsManager.isAvailable(getApplicationContext());
    }

    @Override
    public void onLoginException(@NonNull YJLoginException exception) {
        // Cookies are cleared only when the login flag is present; either way the activity then
        // finishes with logging and no toast.
        if (CookieHelper.hasLoginFlag(getApplicationContext())) {
            CookieHelper.clearYahooCookies(getApplicationContext());
        }
        finishWithResult(true, false);
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a network connection the activity ends at once, before Custom Tabs support is
        // even checked.
        if (!DeviceUtils.isNetworkConnected(getApplicationContext())) {
            AppLogger.w(TAG2, "Failed to ChromeZeroTapLogin. Not connecting to network.");
            finishWithResult(true, false);
            return;
        }
        if (isZeroTapAvailable()) {
            Uri uri = AuthorizationUrlBuilder.buildDefaultUri("none", SSOLoginTypeDetail.CHROME_ZERO_TAP_LOGIN);
            // Both warm-up outcomes launch the tab, so a failed warm-up only loses the warm-up,
            // not the login attempt.
            CustomTabsManager.getInstance().warmUp(this, uri, new WarmUpCallback() {
                @Override
                public void onWarmUpSucceeded() {
                    AppLogger.d(TAG2, "Succeed to WarmUp ChromeZerotap.");
                    launchZeroTapLogin();
                }

                @Override
                public void onWarmUpFailed() {
                    AppLogger.w(TAG2, "Failed to WarmUp ChromeZerotap.");
                    launchZeroTapLogin();
                }
            });
        } else {
            AppLogger.d(TAG2, "Failed to ChromeZeroTapLogin. sharedIdToken is nothing and ChromeCustomTabs can not launch.");
            finishWithResult(true, false);
        }
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        // The start and finish logs in the base class report ZERO_TAP_LOGIN, even though the URI
        // is built with CHROME_ZERO_TAP_LOGIN.
        return SSOLoginTypeDetail.ZERO_TAP_LOGIN;
    }
}
