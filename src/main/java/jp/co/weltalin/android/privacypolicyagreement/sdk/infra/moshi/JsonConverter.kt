/*
 * Holds the SDK's Moshi instance: a Date adapter, adapters for three text-coded enums and one
 * number-coded enum, then Kotlin reflection for the remaining classes. Moshi consults
 * registrations in the order they are added, so these specific adapters take precedence over the
 * reflective factory added last.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter.DateJsonAdapter as DateAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as CommonAdapterFactory
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentItemType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * As a Kotlin object, the Moshi instance is built once on first access and shared by every caller.
 */
internal object JsonConverter {

    /**
     * SDK 用の Moshi インスタンス
     */
    val moshi: Moshi = Moshi.Builder()
        .add(Date::class.java, DateAdapter)
        .add(object : JsonAdapter<AgreementType>() {

            // Moshi.Builder.add(Object) registers the methods marked @FromJson/@ToJson, so these
            // annotations are what hook this adapter into the builder.
            @FromJson
            override fun fromJson(reader: JsonReader): AgreementType {
                val title = reader.nextString()
                // A string that no AgreementType constant returns from toValue() throws
                // IllegalArgumentException naming the type and the text; if several constants
                // match, the first declared wins.
                return AgreementType.values().firstOrNull { it.toValue() == title }
                    ?: throw IllegalArgumentException("${AgreementType::class.java.simpleName}: $title is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: AgreementType?) {
                writer.value(value?.toValue())
            }
        })
        .add(object : JsonAdapter<ContentType>() {

            @FromJson
            override fun fromJson(reader: JsonReader): ContentType {
                val title = reader.nextString()
                // Same exact-match lookup as AgreementType, over the ContentType constants.
                return ContentType.values().firstOrNull { it.toValue() == title }
                    ?: throw IllegalArgumentException("${ContentType::class.java.simpleName}: $title is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: ContentType?) {
                writer.value(value?.toValue())
            }
        })
        .add(object : JsonAdapter<ContentItemType>() {

            @FromJson
            override fun fromJson(reader: JsonReader): ContentItemType {
                val title = reader.nextString()
                // Same lookup over ContentItemType; failures name ContentItemType in the message.
                return ContentItemType.values().firstOrNull { it.toValue() == title }
                    ?: throw IllegalArgumentException("${ContentItemType::class.java.simpleName}: $title is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: ContentItemType?) {
                writer.value(value?.toValue())
            }
        })
        .add(object : JsonAdapter<PpaAgreementStatus>() {

            @FromJson
            override fun fromJson(reader: JsonReader): PpaAgreementStatus {
                // This status is coded as a JSON number, so nextInt is used; a non-integer token
                // makes the reader throw before any lookup.
                val number = reader.nextInt()
                // A number such as 99 with no matching constant throws IllegalArgumentException
                // naming PpaAgreementStatus and 99.
                return PpaAgreementStatus.values().firstOrNull { it.toValue() == number }
                    ?: throw IllegalArgumentException("${PpaAgreementStatus::class.java.simpleName}: $number is invalid.")
            }

            @ToJson
            override fun toJson(writer: JsonWriter, value: PpaAgreementStatus?) {
                writer.value(value?.toValue())
            }
        })
        .add(CommonAdapterFactory())
        .build()
}
