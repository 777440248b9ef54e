package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

/**
 * The credential a FIDO2 registration created.
 */
@Serializable
data class CredentialInfo(
    val id: String,
    val rawId: String,
    val type: String = "public-key",
    val response: CredentialInfoResponse,
)
