/*
 * Lists every way a FIDO registration can fail: the device and login checks, the session and
 * attestation-option fetches, the authenticator step, and sending the attestation result. Each
 * constant has a fixed English message that getMessage returns.
 */
package jp.co.weltalin.yconnect.sso.fido;

/**
 * Why a FIDO registration failed.
 */
public enum FidoRegisterError {
    NOT_AVAILABLE_ERROR("FIDO is not available on this device"),
    NOT_LOGGED_IN_ERROR("not logged in"),
    FETCH_SESSION_ERROR("failed to fetch the session"),
    INVALID_COOKIE_ERROR("invalid cookie"),
    FETCH_ATTESTATION_OPTIONS_ERROR("failed to fetch the attestation options"),
    PARSE_ATTESTATION_OPTIONS_ERROR("failed to parse the attestation options"),
    ISSUE_PENDING_INTENT_ERROR("failed to issue the pending intent"),
    LIFECYCLE_ERROR("the activity was destroyed"),
    /**
     * The cancel error and the cancelled result are two separate constants, so code that treats
     * cancellation as one case has to match both.
     */
    REGISTER_CANCEL_ERROR("registration was cancelled"),
    REGISTER_RESULT_CANCELED("registration result was cancelled"),
    REGISTER_TIMEOUT_ERROR("registration timed out"),
    REGISTER_INVALID_STATE_ERROR("the authenticator is already registered"),
    REGISTER_NOT_ALLOWED_ERROR("registration is not allowed"),
    REGISTER_CONSTRAINT_ERROR("the authenticator does not meet the constraints"),
    REQUEST_ATTESTATION_RESULT_ERROR("failed to send the attestation result"),
    LIMIT_OVER_ERROR("too many registered devices"),
    LIMIT_ANTISM_OVER_ERROR("too many attempts"),
    SYSTEM_ERROR("system error"),
    /**
     * Unlike FidoSignError, this enum also has LIMIT_OVER_ERROR, REGISTER_INVALID_STATE_ERROR and
     * UNKNOWN_ERROR.
     */
    UNKNOWN_ERROR("unknown error");

    private final String message;

    FidoRegisterError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
