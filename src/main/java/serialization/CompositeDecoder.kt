/*
 * Element-level reading contract in the shape of kotlinx's CompositeDecoder: each typed read names
 * the structure's descriptor and the element index, and endStructure closes the structure.
 * AbstractDecoder implements the typed element reads.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule

interface CompositeDecoder {
    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    /**
     * previousValue defaults to null here, while the nullable variant below has no default, so its
     * callers must pass one.
     */
    fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T

    fun endStructure(descriptor: SerialDescriptor)

    val serializersModule: SerializersModule

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    /**
     * Defaults are -1 for the collection size and false for sequential reading, unless an
     * implementation overrides them.
     */
    fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    fun decodeSequentially(): Boolean = false

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
}
