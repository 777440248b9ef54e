package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

/**
 * The passport API's answer to a registration: a status code and, on success, the URL to continue
 * the authorization with.
 */
@Serializable
data class AttestationResultResponse(
    val status: String,
    val url: String? = null,
)
