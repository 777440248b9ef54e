/*
 * Re-syncs login state without user interaction. On creation it drops the stored account data of
 * the current login YID. If carrier login is available, it then starts an AuthorizationFlow with
 * prompt "none"; otherwise it finishes at once. Both error callbacks finish with logging and no
 * toast.
 */
package jp.co.weltalin.yconnect.sso;

import net.calnovan.AppLogger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import auth.storage.DataStorage;
import app.login.ui.AuthorizationFlow;

import jp.co.weltalin.yconnect.YJLoginManager;

/**
 * 自動ログインActivity.
 */
public class GetTokenAsyncTaskActivity extends LoginBaseActivity {
    private static final String TAG3 = GetTokenAsyncTaskActivity.class.getSimpleName();

    private void clearTokenCache() {
        DataStorage storage = DataStorage.getInstance();
        Context context = getApplicationContext();
        String loginYid = storage.getLoginYid(context);
        // With no stored login YID there is nothing to clear; otherwise both the account data and
        // the stored login YID entry are removed.
        if (!TextUtils.isEmpty(loginYid)) {
            storage.clearAccountData(context, loginYid);
            storage.removeLoginYid(context, loginYid);
        }
    }

    @Override
    protected SSOLoginTypeDetail getLoginType() {
        return SSOLoginTypeDetail.YCONNECT_LOGIN;
    }

    @Override
    public void onLoginException(@NonNull YJLoginException exception) {
        finishWithResult(true, false);
    }

    @Override
    public void onAccountSwitched() {
        finishWithResult(true, false);
    }

    @Override
    @NonNull
    protected String getLoadingMessage() {
        return "Yahoo! JAPAN ID\nログイン情報の同期中";
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The cache is cleared before the availability check, so even the early-exit path leaves
        // no stored login behind.
        clearTokenCache();

        if (!YJLoginManager.isCarrierLoginAvailable(this)) {
            AppLogger.w(TAG3, "not have NCookie.");
            finishWithResult(true, false);
        } else {
            new AuthorizationFlow(this, this, "none", getLoginType())
                    .startLogin();
        }
    }
}
