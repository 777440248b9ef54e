/*
 * Holds a token in one of two forms. The first two constructors set an absolute expiration and
 * leave expiresIn 0 and idToken null, while the endpoint constructor sets expiresIn and leaves
 * expiration 0.
 */
package token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An access token of the login server: the token, its expiry (epoch seconds), the refresh token,
 * and, as the token endpoint returns them, expires_in (seconds) and the ID token.
 */
public class AccessToken {

    @NonNull
    private final String accessToken;
    private final long expiration;
    @Nullable
    private final String refreshToken;
    /**
     * Not final, because only the endpoint constructor sets it; the other forms leave it 0.
     */
    private long expiresIn;
    @Nullable
    private String idToken;

    public AccessToken(@NonNull String accessToken, long expiration) {
        this(accessToken, expiration, null);
    }

    public AccessToken(@NonNull String accessToken, long expiration, @Nullable String refreshToken) {
        this.accessToken = accessToken;
        this.expiration = expiration;
        this.refreshToken = refreshToken;
    }

    /** A token as the token endpoint returned it: expires_in, and the ID token when one came. */
    public AccessToken(@NonNull String accessToken, long expiresIn, @Nullable String refreshToken,
                       @Nullable String idToken) {
        // Expiration is 0 here; with expires_in 3600 and a TokenRequest response time of 1000, the
        // token lasts until 4600 epoch seconds.
        this(accessToken, 0L, refreshToken);
        this.expiresIn = expiresIn;
        this.idToken = idToken;
    }

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiration() {
        return expiration;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }
}
