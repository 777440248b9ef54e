/*
 * Base decoder that answers both the kotlinx Decoder calls and the local CompositeDecoder element
 * calls. Every element read is final and ignores its descriptor and index, delegating to the
 * matching single-value method such as decodeInt. Subclasses therefore implement only those
 * methods, null handling and decodeSerializableValue. Element reads of nested values pass through
 * decodeSerializableWith, which subclasses may override to use the previous value.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

abstract class AbstractDecoder : Decoder, CompositeDecoder {
    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    final override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        return decodeSerializableWith(deserializer, previousValue)
    }

    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    abstract override fun decodeByte(): Byte

    final override fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        // The not-null mark is read only when the deserializer's own type is non-nullable: if the
        // mark is false the result is null, otherwise the value is decoded; a nullable
        // deserializer is handed the input directly and deals with null itself.
        return if (!deserializer.descriptor.isNullable && !decodeNotNullMark()) decodeNull() as T else decodeSerializableWith(deserializer, previousValue)
    }

    /**
     * By default previousValue is ignored and a new value is decoded each time.
     */
    open fun <T> decodeSerializableWith(deserializer: DeserializationStrategy<T>, previousValue: T?): T {
        return decodeSerializableValue(deserializer);
    }

    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    abstract override fun decodeInt(): Int

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    /**
     * Returns Nothing?, so an implementation can only return null or throw.
     */
    abstract override fun decodeNull(): Nothing?

    abstract override fun decodeLong(): Long

    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    abstract override fun decodeShort(): Short

    abstract override fun decodeFloat(): Float

    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    abstract override fun decodeDouble(): Double

    abstract override fun decodeBoolean(): Boolean

    abstract override fun decodeChar(): Char

    abstract override fun <T : Any?> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

    abstract override fun decodeString(): String

    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    abstract override fun decodeNotNullMark(): Boolean;
}
