/*
 * Serializable request body for an assertion result; callers must supply assertionInfo and ckey,
 * and the other fields have defaults.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AssertionResultRequest(
    val type: String = "yconnect",
    val assertionInfo: AssertionInfo,
    val redirectUrl: String = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2/authorization",
    val ckey: String,
    val src: String = "yconnectv2",
)
