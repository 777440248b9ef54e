/*
 * A Moshi adapter that maps Date to and from strings in the dateFormat pattern, with null passing
 * through in both directions.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads and writes dates as ISO 8601 strings with an offset, e.g. "2024-04-01T00:00:00+09:00".
 * The same format is used for the dates kept in local storage.
 */
object DateJsonAdapter : JsonAdapter<Date>() {

    /**
     * A new formatter is made on every access, because SimpleDateFormat keeps state and can't be
     * shared between threads. It formats in the device's default time zone.
     */
    val dateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    override fun fromJson(reader: JsonReader): Date? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        // parse throws ParseException for text that doesn't fit the pattern.
        return dateFormat.parse(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: Date?) {
        writer.value(value?.let { dateFormat.format(it) })
    }
}
