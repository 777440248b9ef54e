package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

/**
 * The authenticator's answer in a FIDO2 assertion (Base64url text, as the passport API takes it).
 */
@Serializable
data class AssertionInfoResponse(
    val authenticatorData: String,
    val signature: String,
    val clientDataJSON: String,
)
