/*
 * Carries a remote configuration failure as an error code and a description, kept apart for
 * callers and joined into the exception message.
 */
package jp.co.weltalin.yconnect.sso.api.remoteconfiguration;

/**
 * Thrown when the remote configuration of the login SDK can't be fetched or read.
 */
public class RemoteConfigurationException extends Exception {

    private final String error;
    private final String errorDescription;

    public RemoteConfigurationException(String error, String errorDescription) {
        // The message reads "error: description", and a null part prints as the text "null".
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
