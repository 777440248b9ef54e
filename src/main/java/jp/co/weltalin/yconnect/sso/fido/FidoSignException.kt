package jp.co.weltalin.yconnect.sso.fido

// FIDO サインのエラーを FidoSignError に基にラッピングするラッパクラス
class FidoSignException(private val error: FidoSignError) : Exception(error.getMessage()) {

    fun isLifecycleError(): Boolean =
        error == FidoSignError.LIFECYCLE_ERROR

    fun isSignCancelError(): Boolean =
        error == FidoSignError.SIGN_CANCEL_ERROR

    fun isSignNotAllowedError(): Boolean =
        error == FidoSignError.SIGN_NOT_ALLOWED_ERROR

    /**
     * Callers get one check covering both NOT_AVAILABLE_ERROR and NOT_LOGGED_IN_ERROR.
     */
    fun isNotAvailableOrNotLoggedInError(): Boolean =
        error == FidoSignError.NOT_AVAILABLE_ERROR || error == FidoSignError.NOT_LOGGED_IN_ERROR

    fun isSignTimeoutError(): Boolean =
        error == FidoSignError.SIGN_TIMEOUT_ERROR

    fun isNotFoundKeyIdError(): Boolean =
        error == FidoSignError.NOT_FOUND_KEYID_ERROR

    /**
     * Equality uses only the wrapped error, so exceptions from different throw sites compare equal
     * despite differing stack traces.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FidoSignException) return false

        return error == other.error
    }

    /**
     * Hashes only the error, matching equals.
     */
    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "FidoSignException(error=$error)"
}
