package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

/**
 * Asks the passport API for the options (challenge, relying party, user) of a FIDO2 registration.
 */
@Serializable
data class AttestationOptionsRequest(
    val session: String,
    val clientId: String,
)
