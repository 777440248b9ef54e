/*
 * String counterpart of the integer enum adapter: each StringEnumValue constant is written as its
 * toValue() text and read back by matching that text, with reified T supplying the constants and
 * class name.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import jp.co.weltalin.android.privacypolicyagreement.sdk.converter.StringEnumValue
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Enum JSON アダプタ (String 型)
 */
internal inline fun <reified T> createEnumStringJsonAdapter(): JsonAdapter<T> where T : Enum<T>, T : StringEnumValue =
    object : JsonAdapter<T>() {

        @FromJson
        override fun fromJson(reader: JsonReader): T {
            val title = reader.nextString()
            // Matching uses ==, so the JSON text must equal a constant's toValue() exactly;
            // otherwise IllegalArgumentException names the enum and the received text.
            return enumValues<T>().firstOrNull { it.toValue() == title }
                ?: throw IllegalArgumentException("${T::class.java.simpleName}: $title is invalid.")
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: T?) {
            writer.value(value?.toValue())
        }

    }
