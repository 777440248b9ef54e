/*
 * Turns one key entry of the WebAuthn options into a Play Services descriptor, decoding its
 * Base64url id. The file-level decode helper is also used by both options converters.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import fido.TransportListSerializer
import kotlinx.serialization.Serializable
import android.util.Base64

/**
 * A registered key, as the WebAuthn options list it (id in Base64url).
 */
@Serializable
data class CredentialDescriptor(
    val type: String = "public-key",
    val id: String,
    @Serializable(with = TransportListSerializer::class)
    val transports: List<Transport> = emptyList(),
) {
    fun toPublicKeyCredentialDescriptor(): PublicKeyCredentialDescriptor =
        PublicKeyCredentialDescriptor(type, decode(id), transports)
}

/**
 * Decodes unpadded, URL-safe Base64 with no line breaks. Malformed input makes android.util.Base64
 * throw IllegalArgumentException.
 */
internal fun decode(base64Url: String): ByteArray =
    Base64.decode(base64Url, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
