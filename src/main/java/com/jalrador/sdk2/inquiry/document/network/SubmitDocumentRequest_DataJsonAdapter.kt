/*
 * Converts SubmitDocumentRequest.Data to and from a JSON object with one "type" field. fromJson
 * records in a bitmask whether "type" appeared. It then uses the plain constructor when the field
 * is present, or the defaults-taking constructor when it is absent. toJson always writes the
 * field.
 */
package com.jalrador.sdk2.inquiry.document.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.Util

internal class SubmitDocumentRequest_DataJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<SubmitDocumentRequest.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type"
        )

    @Volatile
    private var constructorRef: Constructor<SubmitDocumentRequest.Data>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter").append('(').append("SubmitDocumentRequest.Data").append(')')
    }

    override fun fromJson(reader: JsonReader): SubmitDocumentRequest.Data {
        var type: String? = null
        // All bits start set, meaning every parameter still needs its default. Clearing bit 0
        // marks "type" as supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        // An explicit JSON null for "type" is rejected, not replaced by the
                        // default.
                        throw Util.unexpectedNull("type", "type", reader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffffe.toInt()) {
            SubmitDocumentRequest.Data(type = type!!)
        } else {
            // Fall back to the synthetic constructor that fills in default values
            val localConstructor: Constructor<SubmitDocumentRequest.Data> = this.constructorRef
                ?: SubmitDocumentRequest.Data::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                type,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SubmitDocumentRequest.Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
