/*
 * Carries a FidoRegisterError and an optional session string. The exception message is the error's
 * message, and the error itself is exposed only through boolean checks.
 */
package jp.co.weltalin.yconnect.sso.fido

/**
 * As a data class, equality and hashCode compare both the error and the session.
 */
data class FidoRegisterException(
    private val error: FidoRegisterError,
    val session: String? = null
) : Exception(error.message) {

    val isLifecycleError: Boolean
        get() = (error == FidoRegisterError.LIFECYCLE_ERROR)

    val isRegisterCancelError: Boolean
        get() = (error == FidoRegisterError.REGISTER_CANCEL_ERROR)

    val isRegisterResultCanceled: Boolean
        get() = (error == FidoRegisterError.REGISTER_RESULT_CANCELED)

    /**
     * True for any of the three session-related errors: not logged in, a failed session fetch, or
     * an invalid cookie.
     */
    val isSessionError: Boolean
        get() = (error == FidoRegisterError.NOT_LOGGED_IN_ERROR ||
                error == FidoRegisterError.FETCH_SESSION_ERROR ||
                error == FidoRegisterError.INVALID_COOKIE_ERROR)

    val isNotAvailable: Boolean
        get() = (error == FidoRegisterError.NOT_AVAILABLE_ERROR)

    val isRegisterTimeout: Boolean
        get() = (error == FidoRegisterError.REGISTER_TIMEOUT_ERROR)

    val isRegisterInvalidState: Boolean
        get() = (error == FidoRegisterError.REGISTER_INVALID_STATE_ERROR)

    val isLimitOver: Boolean
        get() = (error == FidoRegisterError.LIMIT_OVER_ERROR)

    override fun toString(): String {
        return "FidoRegisterException(error=$error, session=$session)"
    }
}
