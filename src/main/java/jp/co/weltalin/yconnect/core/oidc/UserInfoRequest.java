/*
 * Fetches the UserInfo claims with a bearer token on a worker thread. When no token was given,
 * execute asks YJLoginManager to refresh one and stores it in the field, so a second execute
 * reuses it. A RefreshTokenException from that refresh passes through unchanged, and every other
 * failure becomes an ApiClientException with its own error code. setEndpoint must be called before
 * execute, because the endpoint goes straight to the HTTP client.
 */
package jp.co.weltalin.yconnect.core.oidc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.JsonParser;

import java.io.IOException;

import jp.co.weltalin.yconnect.YJLoginManager;
import jp.co.weltalin.yconnect.core.api.ApiClientException;
import jp.co.weltalin.yconnect.core.http.HttpClient;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

/**
 * A request to the UserInfo endpoint with the access token of the logged-in user (refreshed
 * first when it is close to expiry).
 */
public class UserInfoRequest {

    private final Context context;
    @Nullable
    private String accessToken;
    private String endpoint;

    /** accessToken: the token to send; null takes the logged-in user's. */
    public UserInfoRequest(@NonNull Context context, @Nullable String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public void setEndpoint(@NonNull String endpoint) {
        this.endpoint = endpoint;
    }

    @WorkerThread
    @NonNull
    public UserInfoObject execute() throws ApiClientException, RefreshTokenException {
        if (accessToken == null) {
            accessToken = YJLoginManager.getInstance().refreshAccessToken(context);
        }
        // A refresh that yields null ends here, before any request is sent.
        if (accessToken == null) {
            throw new ApiClientException("invalid_token", "Not logged in.");
        }
        HttpClient client = new HttpClient();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Authorization", "Bearer " + accessToken);
        try {
            client.requestGet(endpoint, null, headers);
        } catch (IOException e) {
            // A null exception message becomes the text null through String.valueOf.
            throw new ApiClientException("network_error", String.valueOf(e.getMessage()));
        }
        // Any status other than 200 fails, including other 2xx codes and redirects. The response
        // body is not kept in the exception.
        if (client.getStatusCode() != 200) {
            throw new ApiClientException("server_error", "status " + client.getStatusCode());
        }
        try {
            return new UserInfoObject(JsonParser.parseString(client.getResponseBody()).getAsJsonObject());
        } catch (RuntimeException e) {
            throw new ApiClientException("invalid_response", "UserInfo response is not a JSON object.");
        }
    }
}
