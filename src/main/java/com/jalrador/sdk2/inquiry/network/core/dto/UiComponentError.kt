/*
 * Converts UI component errors between JSON and typed Kotlin values, choosing the subclass from
 * each object's "type" field. The companion object is itself the Moshi adapter. fromJson looks
 * ahead for "type" without consuming the object, then passes the untouched reader to the generated
 * adapter for the matching subclass. toJson picks the adapter from the value's runtime class.
 * Every subclass is also Parcelable.
 */
package com.jalrador.sdk2.inquiry.network.core.dto

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

sealed class UiComponentError : Parcelable {
    abstract val name: String

    abstract val type: String

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class UiInputComponentError(
        override val name: String,
        override val type: String,
        val message: String
    ) : UiComponentError()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class UiInputInternationalDbComponentError(
        override val name: String,
        override val type: String,
        var message: Map<String, String>
    ) : UiComponentError()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class UiInputAddressComponentError(
        override val name: String,
        override val type: String,
        var message: Map<String, String>
    ) : UiComponentError()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class UiGovernmentIdNfcScanComponentError(
        override val name: String,
        override val type: String = "gov_id_nfc",
        var message: Map<String, String>
    ) : UiComponentError()

    companion object : JsonAdapter<UiComponentError>() {
        private fun getJsonType(reader: JsonReader): String? {
            // Reads from a peeked copy, so the real reader stays at the object's start for the
            // subclass adapter.
            val typePeeker: JsonReader = reader.peekJson()
            typePeeker.beginObject()

            while (typePeeker.hasNext()) {
                val name = typePeeker.nextName()
                if (name == "type") {
                    // Returns the first "type" value found; later fields on the peeked copy are
                    // never read.
                    return typePeeker.nextString()
                } else {
                    // Skip value
                    typePeeker.skipValue()
                }
            }

            return null
        }

        @Suppress("Unused")
        @FromJson
        override fun fromJson(reader: JsonReader): UiComponentError? {
            val moshi = Moshi.Builder().build()
            // If the object has no "type" field, the object is skipped in the reader and the
            // result is null.
            val type = getJsonType(reader) ?: run {
                // Consumes the whole object so the reader is positioned at the next value.
                reader.skipValue()
                return null
            }

            // Any type not listed, such as "input_text", falls back to UiInputComponentError with
            // a plain string message.
            return when (type) {
                "input_address" ->
                    moshi.adapter(UiInputAddressComponentError::class.java).fromJson(reader)
                "input_international_db" ->
                    moshi.adapter(UiInputInternationalDbComponentError::class.java).fromJson(reader)
                "gov_id_nfc" ->
                    moshi.adapter(UiGovernmentIdNfcScanComponentError::class.java).fromJson(reader)
                else ->
                    moshi.adapter(UiInputComponentError::class.java).fromJson(reader)
            }
        }

        @Suppress("Unused")
        @ToJson
        override fun toJson(writer: JsonWriter, value: UiComponentError?) {
            val moshi = Moshi.Builder().build()
            // Each subclass needs its own branch here for its fields to be written.
            when (value) {
                is UiGovernmentIdNfcScanComponentError ->
                    moshi.adapter(UiGovernmentIdNfcScanComponentError::class.java)
                        .toJson(writer, value)
                is UiInputAddressComponentError ->
                    moshi.adapter(UiInputAddressComponentError::class.java)
                        .toJson(writer, value)
                is UiInputComponentError ->
                    moshi.adapter(UiInputComponentError::class.java).toJson(writer, value)
                is UiInputInternationalDbComponentError ->
                    moshi.adapter(UiInputInternationalDbComponentError::class.java)
                        .toJson(writer, value)
                null -> writer.nullValue()
            }
        }
    }
}
