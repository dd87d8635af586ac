/*
 * Converts Text.Attributes to and from a JSON object with Moshi. fromJson matches keys against the
 * options table by index, skips unknown keys, rejects a null or missing text, and records in a
 * bitmask which optional fields appeared. When both optional fields were read, it calls the plain
 * constructor. Otherwise it calls the Kotlin defaults constructor, found once by reflection and
 * cached, and passes the mask so omitted fields get their declared defaults.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import java.lang.reflect.Constructor
import ov.c_2

class Text_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<Text.Attributes>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text",
            "hidden", "disabled")

    /**
     * The last argument is the field name Moshi uses in error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * One adapter serves both hidden and disabled, since both have type JsonLogicBoolean.
     */
    private val nullableJsonLogicBooleanAdapter: JsonAdapter<JsonLogicBoolean?> =
            moshi.adapter(JsonLogicBoolean::class.java, emptySet(), "hidden")

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Text.Attributes>? = null

    override fun fromJson(reader: JsonReader): Text.Attributes {
        var text: String? = null
        var hidden: JsonLogicBoolean? = null
        var disabled: JsonLogicBoolean? = null
        // Each cleared bit marks an optional parameter that was read from JSON
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw c_2.x("text", "text",
                            reader)
                    }
                }
                1 -> {
                    hidden = nullableJsonLogicBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    disabled = nullableJsonLogicBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1. Reading hidden clears value 2 and reading disabled clears value
        // 4, so -1 & ~2 & ~4 = -7 means both were present. With only hidden present the mask is
        // -3, and the defaults path fills in disabled.
        if (mask == -7) {
            return Text.Attributes(
                    text = text ?: throw c_2.o("text", "text",
                            reader),
                    hidden = hidden,
                    disabled = disabled)
        } else {
            // Text has no default, so its bit is never cleared; the trailing null fills the last
            // parameter, typed c_2.c.
            val localConstructor: Constructor<Text.Attributes> =
                this.constructorRef ?:
                Text.Attributes::class.java.getDeclaredConstructor(String::class.java, JsonLogicBoolean::class.java, JsonLogicBoolean::class.java, Int::class.javaPrimitiveType, c_2.c)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    text ?: throw c_2.o("text", "text",
                            reader),
                    hidden,
                    disabled,
                    mask,
                    null)
        }
   }

    /**
     * Always writes all three names, even when hidden or disabled is null; a null value itself is
     * refused.
     */
    override fun toJson(writer: JsonWriter, value: Text.Attributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("hidden")
        nullableJsonLogicBooleanAdapter.toJson(writer, value.hidden)
        writer.name("disabled")
        nullableJsonLogicBooleanAdapter.toJson(writer, value.disabled)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("Text.Attributes").append(')').toString()
    }
}
