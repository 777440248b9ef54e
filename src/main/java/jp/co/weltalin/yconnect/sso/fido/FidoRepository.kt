/*
 * Runs the client side of a FIDO login against a login server. Four methods send JSON-serialized
 * assertion and attestation requests through requestPassport and decode the JSON replies. The
 * other two walk the authorization endpoint's redirects: fetchSession takes a session value from a
 * Location header, and continueAuthorizationFromSession follows Location headers to a callback URI
 * and parses it. Every method creates its own HttpClient, so the only state they share is the Json
 * configuration. Transport, missing-header and parse failures are all rethrown as
 * FidoRepositoryException carrying a FidoRepositoryError code, and the underlying cause is
 * discarded.
 */
package jp.co.weltalin.yconnect.sso.fido

import android.net.Uri
import app.login.auth.AuthorizationUrlBuilder
import jp.co.weltalin.yconnect.core.http.HttpClient
import jp.co.weltalin.yconnect.core.http.HttpHeaders
import jp.co.weltalin.yconnect.core.http.HttpParameters
import jp.co.weltalin.yconnect.sso.AmrValues
import jp.co.weltalin.yconnect.sso.PassportFlowType
import jp.co.weltalin.yconnect.sso.ResponseMode
import jp.co.weltalin.yconnect.sso.SSOLoginTypeDetail
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationClient
import jp.co.weltalin.yconnect.sso.api.authorization.AuthorizationResult
import jp.co.weltalin.yconnect.sso.fido.request.AssertionOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AssertionResultRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationOptionsRequest
import jp.co.weltalin.yconnect.sso.fido.request.AttestationResultRequest
import jp.co.weltalin.yconnect.sso.fido.response.AssertionOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AssertionResultResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationOptionsResponse
import jp.co.weltalin.yconnect.sso.fido.response.AttestationResultResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal object FidoRepository {
    /**
     * Used for every encode and decode. ignoreUnknownKeys lets replies carry fields the response
     * classes lack without failing. isLenient accepts non-strict JSON. encodeDefaults writes
     * properties still at their default values, so request bodies include them.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
    }

    @Throws(FidoRepositoryException::class)
    private suspend fun requestPassport(url: String, jsonRequest: String, cookie: String): String {
        // The body is read back from this client after the request, so each call needs its own
        // instance.
        val httpClient = HttpClient()
        val httpHeaders = HttpHeaders().apply {
            put("Cookie", cookie)
        }

        runCatching {
            withContext(Dispatchers.IO) {
                httpClient.requestPostJson(url, jsonRequest, httpHeaders)
            }
        }.onFailure {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        }

        return httpClient.responseBody
    }

    @Throws(FidoRepositoryException::class)
    internal suspend fun continueAuthorizationFromSession(
        session: String,
        state: String,
        scheme: String,
        cookies: String
    ): AuthorizationResult {
        // This single client serves both requests, and responseHeaders is read after each one, so
        // it reflects only the latest response.
        val client = HttpClient()
        val httpParameters = HttpParameters().apply {
            put("session", session)
        }
        val httpHeaders = HttpHeaders().apply {
            put("Cookie", cookies)
        }

        runCatching {
            withContext(Dispatchers.IO) {
                client.requestGet(
                    "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization",
                    httpParameters,
                    httpHeaders
                )
            }
        }.onFailure {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        }

        val grantUri = client.responseHeaders["Location"]
            ?: throw FidoRepositoryException(FidoRepositoryError.NOT_FOUND_LOCATION_HEADER_ERROR)

        // This is a substring test, so the grant path may appear anywhere in the header value.
        if (!grantUri.contains("/yconnect/v2/grant")) {
            throw FidoRepositoryException(FidoRepositoryError.NOT_GRANT_URL)
        }

        // Follow the grant redirect to obtain the callback URI
        runCatching {
            withContext(Dispatchers.IO) {
                client.requestGet(
                    "https://yjapp.auth.login.weltalin.co.jp$grantUri",
                    null,
                    httpHeaders
                )
            }
        }.onFailure {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        }

        val callbackUri = client.responseHeaders["Location"]
            ?: throw FidoRepositoryException(FidoRepositoryError.NOT_FOUND_LOCATION_HEADER_ERROR)
        // Any exception from parsing, including one for a scheme or state mismatch, is reported
        // only as PARSE_CALLBACK_URI_ERROR.
        return runCatching {
            AuthorizationClient.parseAuthorizationResult(
                Uri.parse(callbackUri),
                scheme,
                state
            )
        }.getOrElse {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_CALLBACK_URI_ERROR)
        }
    }

    @Throws(FidoRepositoryException::class)
    internal suspend fun fetchAssertionOptions(
        request: AssertionOptionsRequest,
        cookies: String,
    ): AssertionOptionsResponse {
        val jsonRequest = json.encodeToString(AssertionOptionsRequest.serializer(), request)
        val responseJson = requestPassport(
            url = "https://login.weltalin.co.jp/passport/v1/assertion/options",
            jsonRequest = jsonRequest,
            cookie = cookies
        )

        return runCatching {
            json.decodeFromString(AssertionOptionsResponse.serializer(), responseJson)
        }.getOrElse {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }

    @Throws(FidoRepositoryException::class)
    internal suspend fun fetchAttestationOptions(
        request: AttestationOptionsRequest,
        cookies: String
    ): AttestationOptionsResponse {
        val jsonRequest = json.encodeToString(AttestationOptionsRequest.serializer(), request)
        val responseJson = requestPassport(
            url = "https://login.weltalin.co.jp/passport/v1/attestation/options",
            jsonRequest = jsonRequest,
            cookie = cookies
        )

        return runCatching {
            json.decodeFromString(AttestationOptionsResponse.serializer(), responseJson)
        }.getOrElse {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        }
    }

    @Throws(FidoRepositoryException::class)
    internal suspend fun fetchSession(
        idTokenHint: String,
        passportFlowType: PassportFlowType,
        serviceUrl: String?,
        cookies: String
    ): String {
        val httpClient = HttpClient()
        val httpParameters = AuthorizationUrlBuilder.buildAuthorizationParameters(
            "none",
            SSOLoginTypeDetail.FIDO,
            serviceUrl,
            idTokenHint,
            AmrValues.SWK,
            ResponseMode.JSON,
            passportFlowType
        )
        val httpHeaders = HttpHeaders().apply {
            put("Cookie", cookies)
        }

        runCatching {
            withContext(Dispatchers.IO) {
                httpClient.requestPost(
                    "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization",
                    httpParameters,
                    httpHeaders
                )
            }
        }.onFailure {
            throw FidoRepositoryException(FidoRepositoryError.REQUEST_ERROR)
        }

        // No Location header gives NOT_FOUND_LOCATION_HEADER_ERROR. A Location header without a
        // session query parameter gives NOT_FOUND_SESSION_ERROR instead.
        val location = httpClient.responseHeaders["Location"]
            ?: throw FidoRepositoryException(FidoRepositoryError.NOT_FOUND_LOCATION_HEADER_ERROR)

        // Relative and absolute Location values both parse. For example, "/x?session=abc&y=1"
        // yields "abc", and the parameter value comes back URL-decoded.
        return Uri.parse(location).getQueryParameter("session")
            ?: throw FidoRepositoryException(FidoRepositoryError.NOT_FOUND_SESSION_ERROR)
    }

    @Throws(FidoRepositoryException::class)
    internal suspend fun requestAssertionResult(
        request: AssertionResultRequest,
        cookies: String
    ): AssertionResultResponse {
        val jsonRequest = json.encodeToString(AssertionResultRequest.serializer(), request)
        val responseJson =  requestPassport(
            url = "https://login.weltalin.co.jp/passport/v1/assertion/result",
            jsonRequest = jsonRequest,
            cookie = cookies
        )

        return runCatching {
            json.decodeFromString(AssertionResultResponse.serializer(), responseJson)
        }.getOrElse {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }

    @Throws(FidoRepositoryException::class)
    internal suspend fun requestAttestationResult(
        request: AttestationResultRequest,
        cookies: String
    ): AttestationResultResponse {
        val jsonRequest = json.encodeToString(AttestationResultRequest.serializer(), request)
        val response =  requestPassport(
            url = "https://login.weltalin.co.jp/passport/v1/attestation/result",
            jsonRequest = jsonRequest,
            cookie = cookies
        )

        return runCatching {
            json.decodeFromString(AttestationResultResponse.serializer(), response)
        }.getOrElse {
            throw FidoRepositoryException(FidoRepositoryError.PARSE_RESPONSE_ERROR)
        }
    }
}
