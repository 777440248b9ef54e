/*
 * Serializable pairing of a credential id with its assertion response.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AssertionInfo(
    val id: String,
    val response: AssertionInfoResponse,
)
