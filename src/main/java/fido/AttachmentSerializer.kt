/*
 * Reads an authenticatorAttachment value as a string and converts it with Attachment.fromString.
 * Serialize writes nothing, so this serializer only supports decoding.
 */
package fido

import com.google.android.gms.fido.fido2.api.common.Attachment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object AttachmentSerializer : KSerializer<Attachment> {

    /**
     * Declared as a primitive string, so formats expect a plain string value here.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("authenticatorAttachment", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Attachment {
        return Attachment.fromString(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Attachment) {
        // Encoding is a no-op
    }
}
