/*
 * Static checks that compare token expirations against a time. isIdTokenExpired uses the caller's
 * responseTime and the ID token in DataStorage. isAccessTokenExpired uses TimeUtils.now and the
 * stored access token, and isAccessTokenExpiredSoon applies a leeway to a given token. A missing
 * ID token counts as expired, while a missing access token counts as not expired.
 */
package app.login.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.yconnect.common.TimeUtils;
import net.calnovan.AppLogger;

import account.AccountInfo;
import token.AccessToken;

import auth.storage.DataStorage;

/**
 * 期限チェックのためのクラス
 */
public class TokenExpiryChecker {

    private static final String TAG = "h0";

    // AccessToken期限切れまでの猶予
    private static final int EXPIRATION_LEEWAY_SEC = 60 * 60;

    // IDTokenの期限チェック
    public static boolean isIdTokenExpired(@NonNull Context context, long responseTime) {

        // dataStorageからIdTokenの期限を取得
        Long idTokenExpTime = getIdTokenExpiry(context);
        if (idTokenExpTime == null) {
            return true;
        }

        // IDTokenの期限判定
        long expirationTime = idTokenExpTime - responseTime;
        AppLogger.debug(TAG, "idToken_expiredTime : " + idTokenExpTime);
        AppLogger.debug(TAG, "responseTime : " + responseTime);
        if (expirationTime < 0) {
            AppLogger.info(TAG, "IdToken is expired.");
            return true;
        }
        else {
            AppLogger.info(TAG, "IdToken is not expired.");
            return false;
        }
    }

    @Nullable
    public static Long getIdTokenExpiry(@NonNull Context context) {
        AccountInfo accountInfo = DataStorage.getInstance().getLoginIdToken(context);
        // Null when no login ID token is stored.
        return accountInfo == null ? null : accountInfo.getExpiration();
    }

    // AccessTokenの期限チェック
    public static boolean isAccessTokenExpired(@NonNull Context context) {
        // dataStorageからAccessTokenの期限を取得
        AccessToken accessToken = DataStorage.getInstance().getAccessToken(context);
        if (accessToken == null) {
            return false;
        }

        long accessTokenExp = accessToken.getExpiration();
        long currentTime = TimeUtils.now();
        AppLogger.debug(TAG, "accessTokenExp : " + accessTokenExp);
        AppLogger.debug(TAG, "currentTime : " + currentTime);

        // AccessTokenの期限判定
        if (accessTokenExp - currentTime >= 0) {
            AppLogger.info(TAG, "AccessToken is not expired.");
            return false;
        }
        else {
            AppLogger.info(TAG, "AccessToken is expired.");
            return true;
        }
    }

    // AccessTokenの期限チェック
    public static boolean isAccessTokenExpiredSoon(AccessToken accessToken) {
        // accessToken must not be null. Example: at now 10000, exp 13599 gives 13599 - 13600 = -1,
        // so it reports expired; exp 13600 gives 0, so it does not.
        long currentTime = TimeUtils.now();
        long accessTokenExp = accessToken.getExpiration();
        AppLogger.debug(TAG, "accessTokenExp : " + accessTokenExp);
        AppLogger.debug(TAG, "currentTime + EXPIRATION_LEEWAY: " + currentTime + EXPIRATION_LEEWAY_SEC);

        if (accessTokenExp - (currentTime + EXPIRATION_LEEWAY_SEC) >= 0) {
            AppLogger.info(TAG, "AccessToken is not expired.");
            return false;
        }
        else {
            AppLogger.info(TAG, "AccessToken is expired.");
            return true;
        }
    }

}
