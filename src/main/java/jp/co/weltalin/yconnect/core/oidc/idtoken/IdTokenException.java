/*
 * A checked exception with an error code and description joined into its message. ExpiryCalculator
 * catches it from AccountInfo and returns 0 or null instead.
 */
package jp.co.weltalin.yconnect.core.oidc.idtoken;

/**
 * Thrown when an ID token cannot be decoded or fails verification.
 */
public class IdTokenException extends Exception {

    private final String error;
    private final String errorDescription;

    public IdTokenException(String error, String errorDescription) {
        super(error + ": " + errorDescription);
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
