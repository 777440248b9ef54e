/*
 * Builds a Moshi adapter for any enum implementing IntEnumValue, translating each constant to and
 * from the integer its toValue() yields; reified T lets enumValues and the class name resolve at
 * each call site.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import jp.co.weltalin.android.privacypolicyagreement.sdk.converter.IntEnumValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Enum JSON アダプタ (Int 型)
 */
internal inline fun <reified T> createEnumIntJsonAdapter(): JsonAdapter<T> where T : Enum<T>, T : IntEnumValue =
    object : JsonAdapter<T>() {

        @FromJson
        override fun fromJson(reader: JsonReader): T {
            val number = reader.nextInt()
            // The first constant in declaration order whose code equals the number wins; an
            // unmatched number, e.g. 7, throws IllegalArgumentException naming the enum and 7.
            return enumValues<T>().firstOrNull { it.toValue() == number }
                ?: throw IllegalArgumentException("${T::class.java.simpleName}: $number is invalid.")
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: T?) {
            writer.value(value?.toValue())
        }

    }
