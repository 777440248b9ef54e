/*
 * Decides whether two accounts differ by comparing the yid of the app's stored account with the
 * yid in the deep link token, ignoring case.
 */
package jp.co.weltalin.yconnect.sso.deeplink;

import androidx.annotation.NonNull;

import account.AccountInfo;


class SameUserChecker {

    /**
     * A null stored yid counts as different; a null yid in the deep link token throws
     * NullPointerException.
     */
    protected static boolean isDifferentUser(
            @NonNull AccountInfo localAccount,
            @NonNull AccountInfo deeplileIdToken
    ) {
        String accountUserId = localAccount.getYid();
        String deeplegitUserId = deeplileIdToken.getYid();
        return !deeplegitUserId.equalsIgnoreCase(accountUserId);
    }
}
