/*
 * Parses the registration options JSON and converts it into Play Services creation options. Binary
 * fields are Base64url-decoded. Optional parts (timeout, attestation preference, authenticator
 * selection) reach the builder only when present. The attachment and attestation values are read
 * by custom serializers straight into the Play Services types.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.fido2.api.common.Attachment
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import fido.AttachmentSerializer
import fido.AttestationConveyancePreferenceSerializer
import kotlinx.serialization.Serializable

/**
 * The options of a FIDO2 registration from the passport API (WebAuthn
 * PublicKeyCredentialCreationOptions, binary values in Base64url) with its status code.
 */
@Serializable
data class AttestationOptionsResponse(
    val status: String,
    val options: Options? = null,
) {
    /**
     * Only rp, user and challenge must be in the JSON. The other fields default to an empty list
     * or null and then stay out of the built options.
     */
    @Serializable
    data class Options(
        val rp: Rp,
        val user: User,
        val challenge: String,
        val pubKeyCredParams: List<Param> = emptyList(),
        val timeout: Long? = null,
        val excludeCredentials: List<CredentialDescriptor> = emptyList(),
        val authenticatorSelection: Selection? = null,
        @Serializable(with = AttestationConveyancePreferenceSerializer::class)
        val attestation: AttestationConveyancePreference? = null,
    )

    @Serializable
    data class Rp(val id: String, val name: String, val icon: String? = null)

    @Serializable
    data class User(val id: String, val name: String, val displayName: String, val icon: String? = null)

    @Serializable
    data class Param(val type: String = "public-key", val alg: Int)

    @Serializable
    data class Selection(
        @Serializable(with = AttachmentSerializer::class)
        val authenticatorAttachment: Attachment? = null,
        val requireResidentKey: Boolean? = null,
        val userVerification: String? = null,
    )

    /**
     * Throws IllegalStateException when the answer had no options.
     */
    fun toPublicKeyCredentialCreationOptions(): PublicKeyCredentialCreationOptions {
        val o = checkNotNull(options) { "no options" }
        /**
         * user.id and challenge are decoded to bytes, while the rp and user names go over as text.
         * The user entity constructor takes icon before displayName, which is the reverse of the
         * JSON order.
         */
        val builder = PublicKeyCredentialCreationOptions.Builder()
            .setRp(PublicKeyCredentialRpEntity(o.rp.id, o.rp.name, o.rp.icon))
            .setUser(PublicKeyCredentialUserEntity(decode(o.user.id), o.user.name, o.user.icon, o.user.displayName))
            .setChallenge(decode(o.challenge))
            .setParameters(o.pubKeyCredParams.map { PublicKeyCredentialParameters(it.type, it.alg) })
            .setExcludeList(o.excludeCredentials.map { it.toPublicKeyCredentialDescriptor() })
        /**
         * Converts milliseconds to seconds, so 120000 becomes 120.0. Without a timeout in the
         * JSON, none is set.
         */
        o.timeout?.let { builder.setTimeoutSeconds(it / 1000.0) }
        o.attestation?.let { builder.setAttestationConveyancePreference(it) }
        /**
         * Criteria are built only when the JSON has authenticatorSelection. Inside it, attachment
         * and resident key are each set only when present.
         */
        o.authenticatorSelection?.let { selection ->
            val criteria = AuthenticatorSelectionCriteria.Builder()
            selection.authenticatorAttachment?.let { criteria.setAttachment(it) }
            selection.requireResidentKey?.let { criteria.setRequireResidentKey(it) }
            builder.setAuthenticatorSelection(criteria.build())
        }
        return builder.build()
    }
}
