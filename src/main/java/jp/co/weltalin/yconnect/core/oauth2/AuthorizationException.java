/*
 * A checked exception holding an OAuth error code and its description. AuthorizationResponse
 * throws it both for the server's error responses and for its own checks, such as invalid_state.
 */
package jp.co.weltalin.yconnect.core.oauth2;

/**
 * An error of the OAuth 2.0 authorization response (error and error_description).
 */
public class AuthorizationException extends Exception {

    private final String error;
    private final String errorDescription;

    public AuthorizationException(String error, String errorDescription) {
        super("error=" + error + " error_description=" + errorDescription);
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
