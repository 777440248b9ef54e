/*
 * Runs a two-step FIDO2 sign-in on Android and publishes each step's outcome as a ResultState
 * through LiveData. getSignPendingIntent checks that a user-verifying platform authenticator
 * exists, fetches a session and assertion options from FidoRepository, and turns those options
 * into a PendingIntent for the authenticator. The caller launches that intent and passes the
 * activity result to sign. sign sends a successful assertion back through FidoRepository and
 * yields the redirect Uri, or maps the failure to a FidoSignError. Each step sets loading first
 * and then ends in exactly one error or success state.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import fido.promotion.AuthenticatorResponseParser
import fido.promotion.isNoAllowedCredentialsError
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AssertionInfo
import jp.co.weltalin.yconnect.sso.fido.request.AssertionInfoResponse
import jp.co.weltalin.yconnect.sso.fido.request.AssertionOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AssertionResultRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import net.calnovan.AppLogger
import jp.co.weltalin.yconnect.common.ResultState
import jp.co.weltalin.yconnect.common.StateHelper

/**
 * Keeps the two flows apart in separate LiveData pairs, so a sign result never overwrites the
 * pending-intent state and the reverse holds too; all work runs in viewModelScope and stops when
 * the ViewModel is cleared.
 */
class FidoSignViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        private val TAG: String = FidoSignViewModel::class.java.simpleName

        /**
         * Passport status strings that are compared by value with the status field of server
         * responses; any status not listed here falls through to SYSTEM_ERROR wherever it is
         * checked.
         */
        enum class PassportStatusCode(val raw: String) {
            /**
             * The only status that lets the options fetch go on to build a PendingIntent.
             */
            CHALLENGE_CREATE_OK("P9001"),

            /** 認証成功状態 */
            B_BROWSER_AUTH_OK("P9023"),

            /** Cookieが不正 */
            F_INVALID_COOKIE("P1253"),

            /** リミット値を超えた */
            F_ANTISM_OVER_LIMIT("P2000"),
        }
    }

    /**
     * Written only inside getSignPendingIntent and exposed read-only, so observers cannot push
     * states into it.
     */
    private val pendingIntentResult = MutableLiveData<ResultState<PendingIntent>>()
    private val pendingIntentResultLiveData: LiveData<ResultState<PendingIntent>> =
        pendingIntentResult

    fun getPendingIntentLiveData(): LiveData<ResultState<PendingIntent>> =
        pendingIntentResultLiveData

    /**
     * Written only inside sign; success carries the Uri that handleSuccessResponse parses from the
     * server's url field.
     */
    private val signResult = MutableLiveData<ResultState<Uri>>()
    private val signResultLiveData: LiveData<ResultState<Uri>> =
        signResult

    fun getSignResultLiveData(): LiveData<ResultState<Uri>> =
            signResultLiveData

    /**
     * Turns an authenticator error Intent into a FidoSignError and never throws, because a parse
     * failure becomes SYSTEM_ERROR.
     */
    private fun parseSignError(data: Intent): FidoSignError {
        val errorResponse = try {
            AuthenticatorResponseParser.parseErrorResponse(data)
        } catch (e: Throwable) {
            return FidoSignError.SYSTEM_ERROR
        }
        return when (errorResponse.errorCode) {
            ErrorCode.NOT_ALLOWED_ERR -> {
                // A NOT_ALLOWED_ERR that the helper identifies as having no allowed credentials is
                // reported as a cancel, while any other NOT_ALLOWED_ERR is reported as not
                // allowed.
                if (errorResponse.isNoAllowedCredentialsError()) {
                    FidoSignError.SIGN_CANCEL_ERROR
                } else {
                    FidoSignError.SIGN_NOT_ALLOWED_ERROR
                }
            }
            ErrorCode.CONSTRAINT_ERR -> {
                FidoSignError.SIGN_CONSTRAINT_ERROR
            }
            ErrorCode.TIMEOUT_ERR -> {
                FidoSignError.SIGN_TIMEOUT_ERROR
            }
            else -> {
                FidoSignError.SYSTEM_ERROR
            }
        }
    }

    /**
     * Throws FidoSignException instead of returning an error, so the caller's runCatching sends
     * any failure here into signResult as an error.
     */
    private suspend fun handleSuccessResponse(clientId: String, cookies: String, data: Intent): Uri {
        val authenticatorResponse = try {
            AuthenticatorResponseParser.parseAssertionResponse(data)
        } catch (e: Throwable) {
            throw FidoSignException(FidoSignError.SYSTEM_ERROR)
        }
        // Copies the key id, authenticator data, signature and client data JSON from the parsed
        // assertion into the request body, with clientId sent as ckey.
        val assertionInfo = AssertionInfo(
            id = authenticatorResponse.keyId,
            response = AssertionInfoResponse(
                authenticatorData = authenticatorResponse.authenticatorData,
                signature = authenticatorResponse.signature,
                clientDataJSON = authenticatorResponse.clientDataJSON
            )
        )
        val assertionResultRequest =
            AssertionResultRequest(assertionInfo = assertionInfo, ckey = clientId)
        // A network or parse failure here is reported as REQUEST_ASSERTION_RESULT_ERROR so it can
        // be told apart from a failure to parse the authenticator response.
        val requestAssertionResultResponse = try {
            FidoRepository.requestAssertionResult(assertionResultRequest, cookies)
        } catch (e: Throwable) {
            throw FidoSignException(FidoSignError.REQUEST_ASSERTION_RESULT_ERROR)
        }
        val status = requestAssertionResultResponse.status
        // Only B_BROWSER_AUTH_OK yields a Uri; for example, a status of P1253 throws
        // INVALID_COOKIE_ERROR, and an unknown status throws SYSTEM_ERROR.
        if (status == PassportStatusCode.B_BROWSER_AUTH_OK.raw) {
            return Uri.parse(requestAssertionResultResponse.url)
        } else if (status == PassportStatusCode.F_INVALID_COOKIE.raw) {
            throw FidoSignException(FidoSignError.INVALID_COOKIE_ERROR)
        } else if (status == PassportStatusCode.F_ANTISM_OVER_LIMIT.raw) {
            throw FidoSignException(FidoSignError.LIMIT_ANTISM_OVER_ERROR)
        } else {
            throw FidoSignException(FidoSignError.SYSTEM_ERROR)
        }
    }

    /**
     * Launches the sign-in setup; the result arrives only through getPendingIntentLiveData, and
     * each failing step sets one error and returns at once, so later steps never run after a
     * failure.
     */
    fun getSignPendingIntent(
        context: Context,
        ckey: String?,
        cookies: String?,
        clientId: String,
        redirectUrl: String?
    ) {
        viewModelScope.launch {
            StateHelper.setLoading(pendingIntentResult)
            val fido2ApiClient = AuthenticatorResponseParser.getFido2ApiClient2(context)
            // A failed availability query is logged and treated as unavailable, so it reports
            // NOT_AVAILABLE_ERROR instead of throwing.
            val isAvailablePlatformAuthenticator = try {
                fido2ApiClient.isUserVerifyingPlatformAuthenticatorAvailable().await()
            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
                false
            }
            if (!isAvailablePlatformAuthenticator) {
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.NOT_AVAILABLE_ERROR)
                )
                return@launch
            }
            // Runs after the authenticator check, so a device without a platform authenticator
            // reports NOT_AVAILABLE_ERROR even when the user is logged out; after this check ckey
            // and cookies are smart-cast to non-null.
            if (ckey == null || cookies == null) {
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR)
                )
                return@launch
            }
            val signViewSession = try {
                // Fetches the session for the AUTH flow; redirectUrl may be null and is passed
                // through unchanged.
                FidoRepository.fetchSession(ckey, PassportFlowType.AUTH, redirectUrl, cookies)
            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.FETCH_SESSION_ERROR)
                )
                return@launch
            }
            // The session from the previous call is sent back with the client id, so fetchSession
            // must finish first.
            val assertionOptionsRequest =
                AssertionOptionsRequest(session = signViewSession, clientId = clientId)
            val fetchAssertionOptionsResponse = try {
                FidoRepository.fetchAssertionOptions(assertionOptionsRequest, cookies)
            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.FETCH_ASSERTION_OPTIONS_ERROR)
                )
                return@launch
            }
            val status = fetchAssertionOptionsResponse.status
            // Any status other than P9001 stops the flow; cookie and limit statuses get their own
            // errors, and all others become SYSTEM_ERROR.
            if (status != PassportStatusCode.CHALLENGE_CREATE_OK.raw) {
                if (status == PassportStatusCode.F_INVALID_COOKIE.raw) {
                    AppLogger.error(TAG, "invalid cookie")
                    StateHelper.setError(
                        pendingIntentResult,
                        FidoSignException(FidoSignError.INVALID_COOKIE_ERROR)
                    )
                    return@launch
                } else if (status == PassportStatusCode.F_ANTISM_OVER_LIMIT.raw) {
                    AppLogger.error(TAG, "antism over limit")
                    StateHelper.setError(
                        pendingIntentResult,
                        FidoSignException(FidoSignError.LIMIT_ANTISM_OVER_ERROR)
                    )
                    return@launch
                } else {
                    StateHelper.setError(
                        pendingIntentResult,
                        FidoSignException(FidoSignError.SYSTEM_ERROR)
                    )
                    return@launch
                }
            }
            // The options are rejected before they are converted when the server reports no key
            // id, so the authenticator is never opened without a registered credential.
            if (!fetchAssertionOptionsResponse.hasKeyId) {
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.NOT_FOUND_KEYID_ERROR)
                )
                return@launch
            }

            // Conversion errors from the server options are reported separately from fetch errors.
            val signPendingIntentRequestOptions: PublicKeyCredentialRequestOptions = try {
                fetchAssertionOptionsResponse.toPublicKeyCredentialRequestOptions()
            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.PARSE_ASSERTION_OPTIONS_ERROR)
                )
                return@launch
            }
            // The PendingIntent is not launched here; the observer must start it and hand the
            // activity result to sign.
            val pendingIntent = try {
                fido2ApiClient.getSignPendingIntent(signPendingIntentRequestOptions)
                    .await()
            } catch (e: Throwable) {
                AppLogger.error(TAG, e.message)
                StateHelper.setError(
                    pendingIntentResult,
                    FidoSignException(FidoSignError.ISSUE_PENDING_INTENT_ERROR)
                )
                return@launch
            }
            StateHelper.setSuccess(pendingIntentResult, pendingIntent)
        }
    }

    /**
     * Expects the resultCode and data from the activity started with the PendingIntent from
     * getSignPendingIntent.
     */
    fun sign(
        clientId: String,
        cookies: String?,
        resultCode: Int,
        data: Intent?
    ) {
        viewModelScope.launch {
            StateHelper.setLoading(signResult)
            // The checks run in this order: missing cookies, then a cancel, then missing data. A
            // canceled result is therefore reported as SIGN_RESULT_CANCELED even when data is
            // present.
            if (cookies == null) {
                StateHelper.setError(
                    signResult,
                    FidoSignException(FidoSignError.NOT_LOGGED_IN_ERROR)
                )
                return@launch
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                StateHelper.setError(
                    signResult,
                    FidoSignException(FidoSignError.SIGN_RESULT_CANCELED)
                )
                return@launch
            }
            if (data == null) {
                StateHelper.setError(
                    signResult,
                    FidoSignException(FidoSignError.SYSTEM_ERROR)
                )
                return@launch
            }
            // Branches on the kind of payload the authenticator returned; only RESPONSE reaches
            // the server.
            val responseType = AuthenticatorResponseParser.getResponseType(data)
            when (responseType) {
                AuthenticatorResponseType.RESPONSE -> {
                    // Whatever handleSuccessResponse throws is passed to setError as it is, which
                    // is usually a FidoSignException carrying its mapped error.
                    runCatching {
                        handleSuccessResponse(clientId, cookies, data)
                    }.onSuccess { uri ->
                        StateHelper.setSuccess(signResult, uri)
                    }.onFailure { e ->
                        StateHelper.setError(signResult, e)
                    }
                }
                // Authenticator-side failures are mapped locally through parseSignError, with no
                // network call.
                AuthenticatorResponseType.ERROR -> {
                    val error = parseSignError(data)
                    StateHelper.setError(signResult, FidoSignException(error))
                }
                // A payload of no known type is reported as SYSTEM_ERROR, so signResult still
                // leaves the loading state.
                AuthenticatorResponseType.UNDEFINED -> {
                    StateHelper.setError(
                        signResult,
                        FidoSignException(FidoSignError.SYSTEM_ERROR)
                    )
                }
            }
        }
    }
}
