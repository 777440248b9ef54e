/*
 * Turns a token lifetime into an absolute expiry in epoch seconds via TimeUtils.now, and reads the
 * exp, sub and yid claims of an ID token by building an AccountInfo from it. All three readers
 * follow one rule: a null token, or an IdTokenException from AccountInfo, gives a sentinel (0 or
 * null) instead of an exception, so callers must test the result before using it.
 */
package jp.co.weltalin.yconnect.common;

import androidx.annotation.Nullable;

import account.AccountInfo;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

/**
 * Expiry times of tokens (epoch seconds) and the claims read straight from an ID token.
 */
public class ExpiryCalculator {

    /** The expiry of a token that lives expiresIn seconds from now. */
    public long toExpiryTime(long expiresIn) {
        // With TimeUtils.now at 1000 and expiresIn 3600, the result is 4600.
        return TimeUtils.now() + expiresIn;
    }

    /** The exp claim of the ID token; 0 when it cannot be decoded. */
    public long getExpiry(@Nullable String idToken) {
        if (idToken == null) {
            return 0L;
        }
        try {
            return new AccountInfo(idToken).getExpiration();
        } catch (IdTokenException e) {
            return 0L;
        }
    }

    /** The user id (sub) of an ID token, or null when it cannot be decoded. */
    @Nullable
    public static String decodeUserId(@Nullable String idToken) {
        if (idToken == null) {
            return null;
        }
        try {
            return new AccountInfo(idToken).getUserId();
        } catch (IdTokenException e) {
            return null;
        }
    }

    /** The login id (yid) of an ID token, or null when it cannot be decoded. */
    @Nullable
    public static String decodeYid(@Nullable String idToken) {
        if (idToken == null) {
            return null;
        }
        try {
            return new AccountInfo(idToken).getYid();
        } catch (IdTokenException e) {
            return null;
        }
    }
}
