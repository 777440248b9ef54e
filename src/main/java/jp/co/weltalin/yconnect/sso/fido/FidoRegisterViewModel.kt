/*
 * Registers a FIDO2 credential in two phases and publishes each phase's outcome as a ResultState.
 * getRegisterPendingIntent checks that a user-verifying platform authenticator is available and
 * that both cookie strings are present. It then fetches a session, requests attestation options,
 * converts them and asks the FIDO2 client for a PendingIntent, which goes out through
 * pendingIntentResult. The caller launches that intent and hands its result to register, which
 * parses the attestation, posts it to the server and publishes the returned Uri or a
 * FidoRegisterException through registerResult. The session saved in the first phase is attached
 * only to authenticator-reported errors in the second, so it is null unless
 * getRegisterPendingIntent got that far first.
 */
package jp.co.weltalin.yconnect.sso.fido

import net.calnovan.AppLogger
import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import fido.promotion.AuthenticatorResponseParser
import fido.promotion.isRegistrationError
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationResultRequest
import jp.co.weltalin.yconnect.sso.fido.request.CredentialInfo
import jp.co.weltalin.yconnect.sso.fido.request.CredentialInfoResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationResultResponse
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import jp.co.weltalin.yconnect.common.ResultState
import jp.co.weltalin.yconnect.common.StateHelper

class FidoRegisterViewModel(app: Application) : AndroidViewModel(app) {

    companion object {
        private val TAG = FidoRegisterViewModel::class.java.simpleName

        /**
         * Maps the status strings in server responses to names, and is compared through raw. Only
         * CHALLENGE_CREATE_OK lets the options step continue, and only B_BROWSER_REGKEY_OK gives a
         * successful registration.
         */
        enum class PassportStatusCode(val raw: String) {
            CHALLENGE_CREATE_OK("P9001"),
            B_BROWSER_REGKEY_OK("P9022"),
            B_LIMIT_OVER_REGKEY("P1000"),
            F_INVALID_COOKIE("P1253"),
            F_ANTISM_OVER_LIMIT("P2000")
        }
    }

    /**
     * Written only after fetchSession succeeds in getRegisterPendingIntent. It is read only by
     * register's ERROR branch, so it stays null if the first phase failed before or during the
     * session fetch.
     */
    private var session: String? = null

    /**
     * Never throws: a parse failure becomes SYSTEM_ERROR. NOT_ALLOWED_ERR and UNKNOWN_ERR are
     * split by isRegistrationError, where true maps to REGISTER_CANCEL_ERROR and false to the
     * not-allowed or unknown error. Each other listed code has a fixed mapping, and any unlisted
     * code becomes SYSTEM_ERROR.
     */
    private fun toFidoError(data: Intent): FidoRegisterError {
        val response = try {
            AuthenticatorResponseParser.parseErrorResponse(data)
        } catch (e: Throwable) {
            return FidoRegisterError.SYSTEM_ERROR
        }

        return when (response.errorCode) {
            ErrorCode.NOT_ALLOWED_ERR -> {
                if (!response.isRegistrationError()) {
                    FidoRegisterError.REGISTER_NOT_ALLOWED_ERROR
                } else {
                    FidoRegisterError.REGISTER_CANCEL_ERROR
                }
            }
            ErrorCode.CONSTRAINT_ERR -> FidoRegisterError.REGISTER_CONSTRAINT_ERROR
            ErrorCode.TIMEOUT_ERR -> FidoRegisterError.REGISTER_TIMEOUT_ERROR
            ErrorCode.INVALID_STATE_ERR -> FidoRegisterError.REGISTER_INVALID_STATE_ERROR
            ErrorCode.UNKNOWN_ERR -> {
                if (!response.isRegistrationError()) {
                    FidoRegisterError.UNKNOWN_ERROR
                } else {
                    FidoRegisterError.REGISTER_CANCEL_ERROR
                }
            }
            else -> FidoRegisterError.SYSTEM_ERROR
        }
    }

    /**
     * Returns the server's redirect Uri or throws FidoRegisterException. register wraps the call
     * in runCatching, so every throw here becomes the error state of registerResult.
     */
    private suspend fun handleSuccessResponse(clientId: String, cookies: String, data: Intent): Uri {
        val response = try {
            AuthenticatorResponseParser.parseAttestationResponse(data)
        } catch (e: Throwable) {
            throw FidoRegisterException(FidoRegisterError.SYSTEM_ERROR)
        }

        // The authenticator's keyId is sent as both id and rawId.
        val credentialInfo = CredentialInfo(
            id = response.keyId,
            rawId = response.keyId,
            response = CredentialInfoResponse(
                attestationObject = response.attestationObject,
                clientDataJSON = response.clientDataJSON
            )
        )

        val requestData = AttestationResultRequest(
            credential = credentialInfo,
            deviceName = Build.MODEL,
            clientId = clientId
        )

        // Any failure of the request, whether network or parsing, is replaced by
        // REQUEST_ATTESTATION_RESULT_ERROR, and the original throwable is discarded without being
        // logged.
        val result: AttestationResultResponse = runCatching {
            FidoRepository.requestAttestationResult(requestData, cookies)
        }.getOrElse {
            throw FidoRegisterException(FidoRegisterError.REQUEST_ATTESTATION_RESULT_ERROR)
        }

        // For example, a status of "P1000" throws LIMIT_OVER_ERROR. Any string not listed here,
        // including "P9001", which is the options-step success code, throws SYSTEM_ERROR.
        return when (result.status) {
            PassportStatusCode.B_BROWSER_REGKEY_OK.raw -> {
                Uri.parse(result.url)
            }
            PassportStatusCode.F_INVALID_COOKIE.raw -> {
                throw FidoRegisterException(FidoRegisterError.INVALID_COOKIE_ERROR)
            }
            PassportStatusCode.B_LIMIT_OVER_REGKEY.raw -> {
                throw FidoRegisterException(FidoRegisterError.LIMIT_OVER_ERROR)
            }
            PassportStatusCode.F_ANTISM_OVER_LIMIT.raw -> {
                throw FidoRegisterException(FidoRegisterError.LIMIT_ANTISM_OVER_ERROR)
            }
            else -> {
                throw FidoRegisterException(FidoRegisterError.SYSTEM_ERROR)
            }
        }
    }

    /**
     * The private mutable holder is written only by getRegisterPendingIntent; observers get the
     * read-only view below.
     */
    private val pendingIntentData = MutableLiveData<ResultState<PendingIntent>>()
    val pendingIntentResult: LiveData<ResultState<PendingIntent>> = pendingIntentData


    /**
     * The steps run in a fixed order and stop at the first failure. Each failure sets one error
     * and returns, so observers see loading followed by exactly one error or success. Because
     * availability is checked before the cookies, a device without a platform authenticator
     * reports NOT_AVAILABLE_ERROR even when the user is logged out.
     */
    fun getRegisterPendingIntent(
        context: Context,
        passportCookies: String?,
        cookies: String?,
        clientId: String,
        flowKey: String?
    ) {
        viewModelScope.launch {
            StateHelper.setLoading(pendingIntentData)

            val client = AuthenticatorResponseParser.getFido2ApiClient2(context)
            val isAvailable = runCatching {
                // await suspends until the Play Services Task finishes. A failed task is logged
                // and treated the same as an authenticator that is not available.
                client.isUserVerifyingPlatformAuthenticatorAvailable().await()
            }.getOrElse {
                AppLogger.e(TAG, it.message)
                false
            }
            if (!isAvailable) {
                StateHelper.setError(
                    pendingIntentData,
                    FidoRegisterException(FidoRegisterError.NOT_AVAILABLE_ERROR)
                )
                return@launch
            }

            // Both strings are needed: passportCookies is used only to fetch the session, while
            // cookies is used for the session, the options request and later the result request.
            if (passportCookies == null || cookies == null) {
                StateHelper.setError(
                    pendingIntentData,
                    FidoRegisterException(FidoRegisterError.NOT_LOGGED_IN_ERROR)
                )
                return@launch
            }

            val session = runCatching {
                FidoRepository.fetchSession(
                    passportCookies,
                    PassportFlowType.REG,
                    flowKey,
                    cookies
                )
            }.getOrElse {
                AppLogger.e(TAG, it.message)
                StateHelper.setError(
                    pendingIntentData,
                    FidoRegisterException(FidoRegisterError.FETCH_SESSION_ERROR)
                )
                return@launch
            }
            // The qualifier is needed because the local val session shadows the field; without it
            // the assignment would not reach the field that register reads.
            this@FidoRegisterViewModel.session = session

            val requestData = AttestationOptionsRequest(
                session = session,
                clientId = clientId
            )

            val attestationOptionsResult: AttestationOptionsResponse = runCatching {
                FidoRepository.fetchAttestationOptions(requestData, cookies)
            }.getOrElse {
                AppLogger.e(TAG, it.message)
                StateHelper.setError(
                    pendingIntentData,
                    FidoRegisterException(FidoRegisterError.FETCH_ATTESTATION_OPTIONS_ERROR)
                )
                return@launch
            }

            // The empty CHALLENGE_CREATE_OK branch is the only path that continues.
            // B_LIMIT_OVER_REGKEY has no branch here, so it is reported as SYSTEM_ERROR in this
            // step.
            when (attestationOptionsResult.status) {
                PassportStatusCode.CHALLENGE_CREATE_OK.raw -> {
                }
                PassportStatusCode.F_INVALID_COOKIE.raw -> {
                    AppLogger.e(TAG, "invalid cookie")
                    StateHelper.setError(
                        pendingIntentData,
                        FidoRegisterException(FidoRegisterError.INVALID_COOKIE_ERROR)
                    )
                    return@launch
                }
                PassportStatusCode.F_ANTISM_OVER_LIMIT.raw -> {
                    AppLogger.e(TAG, "antism over limit")
                    StateHelper.setError(
                        pendingIntentData,
                        FidoRegisterException(FidoRegisterError.LIMIT_ANTISM_OVER_ERROR)
                    )
                    return@launch
                }
                else -> {
                    StateHelper.setError(
                        pendingIntentData,
                        FidoRegisterException(FidoRegisterError.SYSTEM_ERROR)
                    )
                    return@launch
                }
            }

            // Conversion failures are reported separately from fetch failures, so a malformed but
            // successful response yields PARSE_ATTESTATION_OPTIONS_ERROR.
            val options = runCatching {
                attestationOptionsResult.toPublicKeyCredentialCreationOptions()
            }.getOrElse {
                AppLogger.e(TAG, it.message)
                StateHelper.setError(
                    pendingIntentData,
                    FidoRegisterException(FidoRegisterError.PARSE_ATTESTATION_OPTIONS_ERROR)
                )
                return@launch
            }

            // Reuses the client created for the availability check; the returned PendingIntent is
            // what the caller launches to show the registration UI.
            val intent = runCatching {
                client.getRegisterPendingIntent(options).await()
            }.getOrElse {
                AppLogger.e(TAG, it.message)
                StateHelper.setError(
                    pendingIntentData,
                    FidoRegisterException(FidoRegisterError.ISSUE_PENDING_INTENT_ERROR)
                )
                return@launch
            }

            StateHelper.setSuccess(pendingIntentData, intent)
        }
    }

    /**
     * Written only by register; each call first sets loading and then sets one final error or
     * success.
     */
    private val registerResultData = MutableLiveData<ResultState<Uri>>()
    val registerResult: LiveData<ResultState<Uri>> = registerResultData

    /**
     * resultCode and intent are the activity result of the launched PendingIntent. cookies must be
     * the same value used for the earlier requests, because handleSuccessResponse sends it with
     * the attestation result.
     */
    fun register(
        clientId: String,
        cookies: String?,
        resultCode: Int,
        intent: Intent?
    ) {
        viewModelScope.launch {
            StateHelper.setLoading(registerResultData)

            if (cookies == null) {
                StateHelper.setError(
                    registerResultData,
                    FidoRegisterException(FidoRegisterError.NOT_LOGGED_IN_ERROR)
                )
                return@launch
            }

            // Cancellation is checked before the intent is inspected, so a cancelled result is
            // reported as REGISTER_RESULT_CANCELED whatever extras it carries.
            if (resultCode == Activity.RESULT_CANCELED) {
                StateHelper.setError(
                    registerResultData,
                    FidoRegisterException(FidoRegisterError.REGISTER_RESULT_CANCELED)
                )
                return@launch
            }

            if (intent == null) {
                StateHelper.setError(
                    registerResultData,
                    FidoRegisterException(FidoRegisterError.SYSTEM_ERROR)
                )
                return@launch
            }

            // The response type taken from the intent decides between parsing an attestation,
            // mapping an authenticator error or treating the result as unrecognized.
            when (AuthenticatorResponseParser.getResponseType(intent)) {
                AuthenticatorResponseType.RESPONSE -> {
                    runCatching {
                        handleSuccessResponse(clientId, cookies, intent)
                    }.onSuccess {
                        StateHelper.setSuccess(registerResultData, it)
                    }.onFailure {
                        // A FidoRegisterException thrown by handleSuccessResponse is passed
                        // through unchanged; any other throwable from the server call or the Uri
                        // parse arrives here as it is.
                        StateHelper.setError(registerResultData, it)
                    }
                }
                AuthenticatorResponseType.ERROR -> {
                    // Only this branch includes the saved session with the error, letting
                    // observers tie an authenticator failure to the server session started in the
                    // first phase.
                    val error = toFidoError(intent)
                    StateHelper.setError(
                        registerResultData,
                        FidoRegisterException(error, session)
                    )
                }
                AuthenticatorResponseType.UNDEFINED -> {
                    StateHelper.setError(
                        registerResultData,
                        FidoRegisterException(FidoRegisterError.SYSTEM_ERROR)
                    )
                }
            }
        }
    }
}
