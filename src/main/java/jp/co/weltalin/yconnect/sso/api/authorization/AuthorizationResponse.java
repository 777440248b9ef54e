/*
 * Validates the redirect URI inside the constructor, so an instance exists only for a response
 * that passed every check, and exposes its code, ID token and optional yid. The checks run in a
 * fixed order: prefix, server error, state, then the presence of code and id_token. A server error
 * is therefore reported with its own code even when the state would not match.
 */
package jp.co.weltalin.yconnect.sso.api.authorization;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.weltalin.yconnect.core.oauth2.AuthorizationException;

/**
 * The authorization response the server redirected to the app's redirect URI. It must carry the
 * state sent with the request; an error response, a missing or different state, or a response
 * without code and ID token throws {@link AuthorizationException}.
 */
public class AuthorizationResponse {

    @NonNull
    private final String code;
    @NonNull
    private final String idToken;
    @Nullable
    private final String yid;

    public AuthorizationResponse(@NonNull Uri uri, @NonNull String redirectScheme, @Nullable String state)
            throws AuthorizationException {
        // Compares the whole URI text against redirectScheme as a case-sensitive prefix.
        if (!uri.toString().startsWith(redirectScheme)) {
            throw new AuthorizationException("invalid_redirect_uri", "The response is not for this app.");
        }
        // A response_mode of fragment puts the values after '#'.
        Uri params = uri;
        if (uri.getQuery() == null && uri.getFragment() != null) {
            // Prefixing ? lets getQueryParameter read the fragment's pairs, so #code=a&state=s
            // becomes ?code=a&state=s. When a query is present it wins and the fragment is
            // ignored.
            params = Uri.parse("?" + uri.getFragment());
        }
        String error = params.getQueryParameter("error");
        if (error != null) {
            throw new AuthorizationException(error, params.getQueryParameter("error_description"));
        }
        // A null expected state always fails.
        if (state == null || !state.equals(params.getQueryParameter("state"))) {
            throw new AuthorizationException("invalid_state", "The state does not match the request.");
        }
        String code = params.getQueryParameter("code");
        String idToken = params.getQueryParameter("id_token");
        if (code == null || idToken == null) {
            throw new AuthorizationException("invalid_response", "No authorization code or ID token.");
        }
        this.code = code;
        this.idToken = idToken;
        this.yid = params.getQueryParameter("yid");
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
