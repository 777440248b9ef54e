/*
 * Decodes a list of transport strings by delegating to a list-of-strings serializer, then maps
 * each entry through Transport.fromString. Encoding does nothing.
 */
package fido

import com.google.android.gms.fido.common.Transport
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object TransportListSerializer : KSerializer<List<Transport>> {

    private val stringListSerializer: KSerializer<List<String>> =
        ListSerializer(String.serializer())

    /**
     * Reusing the string list's descriptor makes the format treat the value as an ordinary array
     * of strings.
     */
    override val descriptor: SerialDescriptor = stringListSerializer.descriptor

    override fun deserialize(decoder: Decoder): List<Transport> {
        val stringList = decoder.decodeSerializableValue(stringListSerializer)
        // Order is kept: ["usb", "nfc"] becomes two Transport values in that order, and an empty
        // array gives an empty list.
        return stringList.map { Transport.fromString(it) }
    }

    override fun serialize(encoder: Encoder, value: List<Transport>) {
        // Encoding is a no-op
    }
}
