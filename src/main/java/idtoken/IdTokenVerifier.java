/*
 * Validates an ID token against the values of the login it came from, returning false at the first
 * claim that does not match. AccountInfo does the parsing, and a token it cannot parse is
 * rejected. The issuer, nonce, code and access token checks are each skipped when their argument
 * is null, but a null client id always rejects.
 */
package idtoken;

import android.util.Base64;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import account.AccountInfo;
import jp.co.weltalin.yconnect.common.TimeUtils;
import jp.co.weltalin.yconnect.core.oidc.idtoken.IdTokenException;

/**
 * Checks the claims of an ID token returned with an authorization code: audience, nonce, expiry,
 * the code hash (c_hash) and, when given, the access token hash (at_hash) and the issuer.
 */
public final class IdTokenVerifier {

    private IdTokenVerifier() {
    }

    public static boolean verify(@Nullable String idToken, @Nullable String clientId,
                                 @Nullable String nonce, @Nullable String authorizationCode,
                                 @Nullable String accessToken, @Nullable String issuer) {
        AccountInfo info;
        try {
            info = new AccountInfo(idToken);
        } catch (IdTokenException e) {
            return false;
        }
        if (issuer != null && !issuer.equals(info.getIssuer())) {
            return false;
        }
        // The client id must appear among the audience values; other audiences may be present too.
        if (clientId == null || !info.getAudience().contains(clientId)) {
            return false;
        }
        if (nonce != null && !nonce.equals(info.getNonce())) {
            return false;
        }
        // Rejects a token whose expiry is earlier than the current time given by TimeUtils.
        if (info.getExpiration() < TimeUtils.now()) {
            return false;
        }
        if (authorizationCode != null
                && !halfHash(authorizationCode).equals(info.getCodeHash())) {
            return false;
        }
        if (accessToken != null && info.getAccessTokenHash() != null
                && !info.getAccessTokenHash().equals(halfHash(accessToken))) {
            return false;
        }
        return true;
    }

    /** base64url of the left half of SHA-256, as OpenID Connect defines c_hash and at_hash. */
    private static String halfHash(String value) {
        try {
            // Hashes the value's ASCII bytes. Half of the 32-byte SHA-256 digest is 16 bytes, and
            // base64url without padding or line breaks turns those into 22 characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.US_ASCII));
            byte[] half = Arrays.copyOf(digest, digest.length / 2);
            return Base64.encodeToString(half, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
