/*
 * A checked exception holding an error code and its description. The message joins them as "error:
 * description", so a null part shows as the text null.
 */
package jp.co.weltalin.yconnect.core.api;

/**
 * Thrown when an API of the login server does not give the expected response.
 */
public class ApiClientException extends Exception {

    private final String error;
    private final String errorDescription;

    public ApiClientException(String error, String errorDescription) {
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
