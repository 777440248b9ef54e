/*
 * A checked exception for a failed refresh, holding the server's error, error_description and an
 * error code, all joined into the message. isLoginRequired lets callers tell the errors that call
 * for a new login apart from all others.
 */
package jp.co.weltalin.yconnect.core.oauth2;

/**
 * Thrown when the access token cannot be refreshed: error, error_description and an error code.
 */
public class RefreshTokenException extends Exception {

    private final String error;
    private final String errorDescription;
    private final String errorCode;

    public RefreshTokenException(String error, String errorDescription, String errorCode) {
        super("error=" + error + " error_description=" + errorDescription + " code=" + errorCode);
        this.error = error;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Whether the refresh token or the ID token can no longer be used, so that the user has to
     * log in again.
     */
    public boolean isLoginRequired() {
        // The comparison is exact and null-safe: a null error or one in different case gives
        // false.
        return "invalid_grant".equals(error) || "expired_idToken".equals(error);
    }
}
