/*
 * Names the ways a FIDO repository request can fail: the request itself, parsing its response, or
 * reading its redirect (the Location header, the session, the grant URL, the callback URI).
 * getMessage returns each constant's fixed text.
 */
package jp.co.weltalin.yconnect.sso.fido;

/**
 * Why a request of the FIDO repository failed.
 */
public enum FidoRepositoryError {
    REQUEST_ERROR("the request failed"),
    PARSE_RESPONSE_ERROR("the response cannot be parsed"),
    NOT_FOUND_LOCATION_HEADER_ERROR("no Location header"),
    NOT_FOUND_SESSION_ERROR("no session in the redirect"),
    NOT_GRANT_URL("the redirect is not the grant URL"),
    PARSE_CALLBACK_URI_ERROR("the callback URI cannot be parsed");

    private final String message;

    FidoRepositoryError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
