/*
 * Converts Spacer.Attributes to and from JSON objects with the optional keys height and hidden,
 * using a nullable String adapter and a nullable JsonLogicBoolean adapter. Reading records in a
 * bitmask whether hidden appeared. It then picks the primary constructor or a cached
 * default-arguments constructor to match. Writing emits both keys.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Spacer.Attributes
import jsonutil.Util

import java.lang.reflect.Constructor

internal class Spacer_AttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Attributes>() {
    /**
     * Index 0 is height and index 1 is hidden in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "hidden")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "height")

    private val nullableJsonLogicBooleanAdapter: JsonAdapter<JsonLogicBoolean?> =
        moshi.adapter(JsonLogicBoolean::class.java, emptySet(), "hidden")

    @Volatile
    private var constructorRef: Constructor<Attributes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Spacer.Attributes)"

    override fun fromJson(reader: JsonReader): Attributes {
        var height: String? = null
        var hidden: JsonLogicBoolean? = null
        // Bit 1 stands for hidden, and it stays set until hidden is read, which marks that
        // parameter for its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // height never touches the mask, so a missing height and a null height both end up
                // as null.
                0 -> height = nullableStringAdapter.fromJson(reader)
                1 -> {
                    hidden = nullableJsonLogicBooleanAdapter.fromJson(reader)
                    // Example: {"hidden": null} turns -1 into 0xfffffffd, which matches the check
                    // below, so Attributes gets hidden = null instead of its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With every defaulted property present the primary constructor is used;
        // otherwise the synthetic default-arguments constructor fills the gaps.
        if (mask0 == 0xfffffffd.toInt()) {
            return Attributes(
                height = height,
                hidden = hidden
            )
        } else {
            // Reached when hidden is absent; the constructor takes the mask plus a marker
            // argument, which is passed as null in the call below.
            val localConstructor: Constructor<Attributes> = this.constructorRef ?:
            Attributes::class.java.getDeclaredConstructor(
                String::class.java, JsonLogicBoolean::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(height, hidden, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Attributes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("height")
        nullableStringAdapter.toJson(writer, value.height)
        writer.name("hidden")
        nullableJsonLogicBooleanAdapter.toJson(writer, value.hidden)
        writer.endObject()
    }
}
