/*
 * Base encoder that answers both the kotlinx Encoder calls and the local CompositeEncoder element
 * calls. Each element write is final: it first asks shouldEncodeElement2 about that descriptor and
 * index. Only on true does it pass the value to the matching single-value method, and descriptor
 * and index play no further part. Subclasses supply the single-value writers, the
 * serializable-value writers and this check.
 */
package serialization

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

abstract class AbstractEncoder : Encoder, CompositeEncoder {
    /**
     * If shouldEncodeElement2 returns false for index 3, encodeDoubleElement(d, 3, 1.5) writes
     * nothing here and raises no error.
     */
    final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeDouble(value)
        }
    }

    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeLong(value)
        }
    }

    abstract override fun encodeString(value: String)

    abstract override fun <T : Any> encodeNullableSerializableValue(serializer: SerializationStrategy<T>, value: T?)

    abstract override fun encodeDouble(value: Double)

    abstract override fun encodeByte(value: Byte)

    /**
     * Nested non-null values go to encodeSerializableValue, which writes them with the given
     * serializer.
     */
    final override fun <T : Any> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    ) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeSerializableValue(serializer, value)
        }
    }

    /**
     * The value may be null; null handling is left to the subclass's
     * encodeNullableSerializableValue.
     */
    final override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeNullableSerializableValue(serializer, value)
        }
    }

    abstract override fun encodeLong(value: Long)

    abstract override fun <T : Any?> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T)

    final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeChar(value)
        }
    }

    final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeByte(value)
        }
    }

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeBoolean(value: Boolean)

    final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeFloat(value)
        }
    }

    abstract override fun encodeFloat(value: Float)

    abstract override fun encodeChar(value: Char)

    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeInt(value)
        }
    }

    final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeBoolean(value)
        }
    }

    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeString(value)
        }
    }

    abstract override fun encodeInt(value: Int)

    final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        if (shouldEncodeElement2(descriptor, index)) {
            encodeShort(value)
        }
    }

    /**
     * Sole gate for every element write in this class, called once per element before the value;
     * the interface's shouldEncodeElement is not consulted here, so overriding that one alone
     * changes nothing in these writes.
     */
    abstract fun shouldEncodeElement2(descriptor: SerialDescriptor, index: Int): Boolean
}
