/*
 * An immutable holder of the three values from an authorization redirect. Unlike
 * AuthorizationResponse it makes no checks, so a non-null code and ID token depend on the caller.
 */
package jp.co.weltalin.yconnect.sso.api.authorization;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the authorization endpoint returned to the redirect URI: the authorization code, the ID
 * token and, when the user picked an account, its login id.
 */
public class AuthorizationResult {

    @NonNull
    private final String code;
    @NonNull
    private final String idToken;
    @Nullable
    private final String yid;

    public AuthorizationResult(@NonNull String code, @NonNull String idToken, @Nullable String yid) {
        this.code = code;
        this.idToken = idToken;
        this.yid = yid;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public String getYid() {
        return yid;
    }
}
