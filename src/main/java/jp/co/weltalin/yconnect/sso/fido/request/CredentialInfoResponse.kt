package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

/**
 * The authenticator's answer in a FIDO2 registration (Base64url text).
 */
@Serializable
data class CredentialInfoResponse(
    val attestationObject: String,
    val clientDataJSON: String,
)
