/*
 * Wraps a Uri.Builder started from the endpoint, which may already carry a query, and appends
 * parameters in call order, with client_id first among them. Every setter goes through
 * addParameter, so null values are dropped. Calling a setter twice appends the name twice rather
 * than replacing it.
 */
package jp.co.weltalin.yconnect.core.oauth2;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds the URI of an OAuth 2.0 / OpenID Connect authorization request.
 */
public class AuthorizationRequestBuilder {

    private final Uri.Builder builder;

    public AuthorizationRequestBuilder(@NonNull String endpoint, @Nullable String clientId) {
        builder = Uri.parse(endpoint).buildUpon();
        addParameter("client_id", clientId);
    }

    public void setRedirectUri(@Nullable String redirectUri) {
        addParameter("redirect_uri", redirectUri);
    }

    public void setResponseType(@NonNull String responseType) {
        addParameter("response_type", responseType);
    }

    public void setState(@Nullable String state) {
        addParameter("state", state);
    }

    /** Adds a query parameter; a null value adds nothing. */
    public void addParameter(@NonNull String name, @Nullable String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }

    @NonNull
    public Uri build() {
        return builder.build();
    }
}
