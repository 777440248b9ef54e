/*
 * Decodes the attestation field from a plain string into an AttestationConveyancePreference
 * through fromString. Serialize is empty, so encoding a value produces no output for this field.
 */
package fido

import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AttestationConveyancePreferenceSerializer :
    KSerializer<AttestationConveyancePreference> {

    /**
     * The primitive string kind tells the format to read a single string token rather than an
     * object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("attestation", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): AttestationConveyancePreference {
        return AttestationConveyancePreference.fromString(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: AttestationConveyancePreference) {
        // Encoding is a no-op
    }
}
