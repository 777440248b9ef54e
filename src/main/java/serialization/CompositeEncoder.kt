/*
 * Element-level writing contract: each typed write names the structure's descriptor, the element
 * index and the value, and endStructure closes the structure. AbstractEncoder implements the typed
 * writes.
 */
package serialization

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

interface CompositeEncoder {
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun endStructure(descriptor: SerialDescriptor)

    fun <T : Any> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    /**
     * Unlike encodeSerializableElement, the value may be null.
     */
    fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    )

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    /**
     * AbstractEncoder's element writes check its own shouldEncodeElement2 rather than this method.
     */
    fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int): Boolean

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
}
