/*
 * Parses the sign-in options JSON and converts it into the Play Services FIDO2 request options.
 * The challenge and the allowed key ids are Base64url-decoded to bytes. rpId and timeout are set
 * only when the JSON has them.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import kotlinx.serialization.Serializable

/**
 * The options of a FIDO2 sign-in from the passport API (WebAuthn PublicKeyCredentialRequestOptions,
 * binary values in Base64url) with its status code.
 */
@Serializable
data class AssertionOptionsResponse(
    val status: String,
    val options: Options? = null,
) {
    @Serializable
    data class Options(
        val challenge: String,
        val timeout: Long? = null,
        val rpId: String? = null,
        val allowCredentials: List<CredentialDescriptor> = emptyList(),
        val userVerification: String? = null,
    )

    /** Whether the account has a registered key to sign with. */
    val hasKeyId: Boolean
        get() = options?.allowCredentials?.isNotEmpty() == true

    fun toPublicKeyCredentialRequestOptions(): PublicKeyCredentialRequestOptions {
        // checkNotNull throws IllegalStateException("no options") when the answer had no options,
        // so only convert an answer that carried them.
        val o = checkNotNull(options) { "no options" }
        val builder = PublicKeyCredentialRequestOptions.Builder()
            .setChallenge(decode(o.challenge))
            .setAllowList(o.allowCredentials.map { it.toPublicKeyCredentialDescriptor() })
        o.rpId?.let { builder.setRpId(it) }
        // The timeout is treated as milliseconds and the builder takes seconds, so 60000 becomes
        // 60.0.
        o.timeout?.let { builder.setTimeoutSeconds(it / 1000.0) }
        return builder.build()
    }
}
