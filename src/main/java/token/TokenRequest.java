/*
 * Builds the form parameters for one of two grants, posts them to the endpoint with the platform's
 * default user agent, and parses the JSON answer into an AccessToken. Call execute on a worker
 * thread, then read getAccessToken and getResponseTime. Every failure surfaces as a
 * RefreshTokenException carrying an error, a description and a code.
 */
package token;

import android.content.Context;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import jp.co.weltalin.yconnect.core.http.HttpClient;
import jp.co.weltalin.yconnect.core.http.HttpHeaders;
import jp.co.weltalin.yconnect.core.http.HttpParameters;
import jp.co.weltalin.yconnect.core.oauth2.RefreshTokenException;

/**
 * A request to the token endpoint: an authorization code grant (with the PKCE code verifier) or a
 * refresh token grant.
 */
public class TokenRequest {

    private final Context context;
    private final String endpoint;
    /**
     * Filled by the constructor, then posted by execute.
     */
    private final HttpParameters parameters = new HttpParameters();
    @Nullable
    private AccessToken accessToken;
    /**
     * Epoch seconds, set just after the response arrives and before parsing, so it is set even
     * when parsing throws.
     */
    private long responseTime;

    /** authorization_code grant. */
    public TokenRequest(@NonNull Context context, @NonNull String endpoint, @NonNull String code,
                        @Nullable String redirectUri, @Nullable String clientId,
                        @Nullable String codeVerifier, @NonNull String sdkVersion) {
        this.context = context;
        this.endpoint = endpoint;
        parameters.put("grant_type", "authorization_code");
        parameters.put("code", code);
        parameters.put("redirect_uri", redirectUri);
        parameters.put("client_id", clientId);
        parameters.put("code_verifier", codeVerifier);
        parameters.put("sdk", sdkVersion + "a");
    }

    /** refresh_token grant. */
    public TokenRequest(@NonNull Context context, @NonNull String endpoint,
                        @Nullable String refreshToken, @Nullable String clientId,
                        @NonNull String sdkVersion) {
        this.context = context;
        this.endpoint = endpoint;
        parameters.put("grant_type", "refresh_token");
        parameters.put("refresh_token", refreshToken);
        parameters.put("client_id", clientId);
        parameters.put("sdk", sdkVersion + "a");
    }

    /**
     * Sends the request. A transport failure, an error response or a response without an access
     * token throws RefreshTokenException with the server's error and error_description.
     */
    @WorkerThread
    public void execute() throws RefreshTokenException {
        // A new client for each call, so its status and body belong to this request only.
        HttpClient client = new HttpClient();
        HttpHeaders headers = new HttpHeaders();
        // Runs on a worker thread, where no WebView (UserAgentProvider) may be made.
        headers.put("User-Agent", WebSettings.getDefaultUserAgent(context));
        try {
            client.requestPost(endpoint, parameters, headers);
        } catch (IOException e) {
            // An IOException without a message gives the description "null", and the code is "0"
            // because no status exists.
            throw new RefreshTokenException("network_error", String.valueOf(e.getMessage()), "0");
        }
        responseTime = System.currentTimeMillis() / 1000;
        String body = client.getResponseBody();
        int status = client.getStatusCode();
        try {
            JSONObject json = new JSONObject(body);
            // An answer counts only with status 200 and an access_token. A 400 with
            // {"error":"invalid_grant"} throws invalid_grant, "status 400", "400", and a 200
            // without a token throws server_error, "status 200", "200".
            if (status != 200 || !json.has("access_token")) {
                throw new RefreshTokenException(json.optString("error", "server_error"),
                        json.optString("error_description", "status " + status),
                        json.optString("error_code", String.valueOf(status)));
            }
            // expires_in defaults to 0 when absent, and missing refresh or ID tokens stay null.
            accessToken = new AccessToken(json.getString("access_token"),
                    json.optLong("expires_in", 0L),
                    json.has("refresh_token") ? json.getString("refresh_token") : null,
                    json.has("id_token") ? json.getString("id_token") : null);
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an HTML error page, ends up here whatever
            // the status.
            throw new RefreshTokenException("invalid_response", "status " + status, String.valueOf(status));
        }
    }

    /** The token of the response; null before {@link #execute()} succeeded. */
    @Nullable
    public AccessToken getAccessToken() {
        return accessToken;
    }

    /** When the response arrived, in epoch seconds. */
    public long getResponseTime() {
        return responseTime;
    }
}
