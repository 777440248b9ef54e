package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

/**
 * Sends the new credential of a FIDO2 registration to the passport API.
 */
@Serializable
data class AttestationResultRequest(
    val type: String = "yconnect",
    val credential: CredentialInfo,
    val deviceName: String,
    val clientId: String,
)
