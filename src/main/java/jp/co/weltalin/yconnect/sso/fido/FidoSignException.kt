/*
 * Wraps a FidoSignError in an exception whose message comes from that error, with boolean
 * properties that test which error kind it carries. Equality and hash code depend only on the
 * wrapped error, so two instances with the same error compare equal whatever their stack traces.
 */
package jp.co.weltalin.yconnect.sso.fido

// FIDO サインのエラーを FidoSignError に基にラッピングするラッパクラス
class FidoSignException(private val error: FidoSignError) : Exception(error.getMessage()) {

    val isLifecycleError: Boolean get() =
        error == FidoSignError.LIFECYCLE_ERROR

    val isSignCancelError: Boolean get() =
        error == FidoSignError.SIGN_CANCEL_ERROR

    val isSignNotAllowedError: Boolean get() =
        error == FidoSignError.SIGN_NOT_ALLOWED_ERROR

    /**
     * True for either NOT_AVAILABLE_ERROR or NOT_LOGGED_IN_ERROR, so callers can handle both kinds
     * with one check.
     */
    val isNotAvailableOrNotLoggedInError: Boolean get() =
        error == FidoSignError.NOT_AVAILABLE_ERROR || error == FidoSignError.NOT_LOGGED_IN_ERROR

    val isSignTimeoutError: Boolean get() =
        error == FidoSignError.SIGN_TIMEOUT_ERROR

    val isNotFoundKeyIdError: Boolean get() =
        error == FidoSignError.NOT_FOUND_KEYID_ERROR

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FidoSignException) return false

        return error == other.error
    }

    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "FidoSignException(error=$error)"
}
