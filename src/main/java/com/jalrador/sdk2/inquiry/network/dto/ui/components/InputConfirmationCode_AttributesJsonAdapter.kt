/*
 * Converts InputConfirmationCode.Attributes to and from a JSON object with Moshi, across five
 * nullable fields. Reading matches each key by its index in a fixed option list and passes the
 * value to either a shared String adapter or a JsonLogicBoolean adapter. Writing puts out all five
 * keys in that same order. Both value adapters are fetched once from the Moshi instance at
 * construction and reused on every call.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

public class InputConfirmationCode_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<InputConfirmationCode.Attributes>() {
    /**
     * The position of each name here must match the when branches in fromJson, from "prefill" at 0
     * to "disabled" at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "prefill",
        "label",
        "placeholder",
        "hidden",
        "disabled"
    )

    /**
     * One adapter serves prefill, label and placeholder.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "prefill"
    )

    /**
     * One adapter serves both hidden and disabled.
     */
    private val nullableJsonLogicBooleanAdapter: JsonAdapter<JsonLogicBoolean?> =
        moshi.adapter(
            JsonLogicBoolean::class.java,
            emptySet(), "hidden"
        )

    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(")
            .append("InputConfirmationCode.Attributes")
            .append(')')
    }

    public override fun fromJson(reader: JsonReader): InputConfirmationCode.Attributes {
        var prefill: String? = null
        var label: String? = null
        var placeholder: String? = null
        var hidden: JsonLogicBoolean? = null
        var disabled: JsonLogicBoolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options.
            when (reader.selectName(options)) {
                0 -> prefill = nullableStringAdapter.fromJson(reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> placeholder = nullableStringAdapter.fromJson(reader)
                3 -> hidden = nullableJsonLogicBooleanAdapter.fromJson(reader)
                4 -> disabled = nullableJsonLogicBooleanAdapter.fromJson(reader)
                -1 -> {
                    // The unknown key and its value are both consumed, so extra fields in the
                    // input are ignored instead of breaking the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the input leaves its field null, and a repeated key keeps the last
        // value read.
        return InputConfirmationCode.Attributes(
            prefill = prefill,
            label = label,
            placeholder = placeholder,
            hidden = hidden,
            disabled = disabled
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InputConfirmationCode.Attributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefill")
        nullableStringAdapter.toJson(writer, value_.prefill)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("placeholder")
        nullableStringAdapter.toJson(writer, value_.placeholder)
        writer.name("hidden")
        nullableJsonLogicBooleanAdapter.toJson(writer, value_.hidden)
        writer.name("disabled")
        nullableJsonLogicBooleanAdapter.toJson(writer, value_.disabled)
        writer.endObject()
    }
}
