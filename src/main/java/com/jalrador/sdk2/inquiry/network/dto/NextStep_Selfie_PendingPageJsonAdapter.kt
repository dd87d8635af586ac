/*
 * Converts NextStep.Selfie.PendingPage to and from a JSON object with two required string fields,
 * title and description, using one String adapter from Moshi for both. Reading accepts keys in any
 * order and builds the object only after the closing brace.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiutil.Util.missingProperty
import moshiutil.Util.unexpectedNull

class NextStep_Selfie_PendingPageJsonAdapter(moshi: Moshi) : JsonAdapter<NextStep.Selfie.PendingPage>() {
    /**
     * selectName returns the index in this list, so 0 is title and 1 is description; reordering it
     * breaks the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun toString(): String = "GeneratedJsonAdapter(" + "NextStep.Selfie.PendingPage" +
            ')'

    override fun fromJson(reader: JsonReader): NextStep.Selfie.PendingPage {
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, separately from an absent key, which is
                    // caught after endObject.
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title",
                        reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
                        "description", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value leaves the reader at the next key, so extra
                    // fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value.
        return NextStep.Selfie.PendingPage(
            title = title ?: throw missingProperty("title", "title", reader),
            description = description ?: throw missingProperty("description", "description",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NextStep.Selfie.PendingPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
