/*
 * Lists every way a FIDO sign-in can fail, in the same stages as registration: device and login
 * checks, session and assertion-option fetches, the authenticator step, and sending the assertion
 * result. Each constant has a fixed message.
 */
package jp.co.weltalin.yconnect.sso.fido;

/**
 * Why a FIDO sign-in failed.
 */
public enum FidoSignError {
    NOT_AVAILABLE_ERROR("FIDO is not available on this device"),
    NOT_LOGGED_IN_ERROR("not logged in"),
    /**
     * Only sign-in has this constant. AssertionOptionsResponse.hasKeyId is false when the options
     * list no allowed credentials.
     */
    NOT_FOUND_KEYID_ERROR("no registered key for this account"),
    FETCH_SESSION_ERROR("failed to fetch the session"),
    INVALID_COOKIE_ERROR("invalid cookie"),
    FETCH_ASSERTION_OPTIONS_ERROR("failed to fetch the assertion options"),
    PARSE_ASSERTION_OPTIONS_ERROR("failed to parse the assertion options"),
    ISSUE_PENDING_INTENT_ERROR("failed to issue the pending intent"),
    LIFECYCLE_ERROR("the activity was destroyed"),
    SIGN_CANCEL_ERROR("sign-in was cancelled"),
    SIGN_RESULT_CANCELED("sign-in result was cancelled"),
    SIGN_TIMEOUT_ERROR("sign-in timed out"),
    SIGN_NOT_ALLOWED_ERROR("sign-in is not allowed"),
    SIGN_CONSTRAINT_ERROR("the authenticator does not meet the constraints"),
    REQUEST_ASSERTION_RESULT_ERROR("failed to send the assertion result"),
    LIMIT_ANTISM_OVER_ERROR("too many attempts"),
    SYSTEM_ERROR("system error");

    private final String message;

    FidoSignError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
