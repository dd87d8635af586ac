/*
 * Converts Spacer to and from JSON objects with the keys name, attributes and styles. Each value
 * goes through a Moshi adapter that is fetched once, in the constructor. Reading collects the
 * fields and then builds the Spacer either directly or through a default-arguments constructor,
 * which is found by reflection and cached in constructorRef after the first lookup. Writing emits
 * all three keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Spacer.Attributes
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Spacer.SpacerComponentStyle
import jsonutil.Util

import java.lang.reflect.Constructor

internal class SpacerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Spacer>() {
    /**
     * The key order here fixes the indexes matched in fromJson: 0 is name, 1 is attributes and 2
     * is styles.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "attributes", "styles")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableAttributesAdapter: JsonAdapter<Attributes> =
        moshi.adapter(Attributes::class.java, emptySet(), "attributes")

    private val nullableSpacerComponentStyleAdapter: JsonAdapter<SpacerComponentStyle> =
        moshi.adapter(SpacerComponentStyle::class.java, emptySet(), "styles")

    /**
     * Looked up lazily on the first read that lacks styles, and volatile so other threads see the
     * cached value.
     */
    @Volatile
    private var constructorRef: Constructor<Spacer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Spacer)"

    override fun fromJson(reader: JsonReader): Spacer {
        var name: String? = null
        var attributes: Attributes? = null
        var styles: SpacerComponentStyle? = null
        // Starts with every bit set, and reading styles clears bit 2, so a bit that is still set
        // tells the default-arguments constructor to use the default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name throws here, while a missing name throws missingProperty
                // after the loop.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )
                1 -> attributes = nullableAttributesAdapter.fromJson(reader)
                2 -> {
                    styles = nullableSpacerComponentStyleAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so {"styles": null} gives a null
                    // styles rather than the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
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
        if (mask0 == 0xfffffffb.toInt()) {
            return Spacer(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                attributes = attributes,
                styles = styles
            )
        } else {
            // Example: {"name":"gap"} leaves mask0 at -1, so this path runs and the constructor
            // applies the styles default; later reads reuse constructorRef.
            val localConstructor: Constructor<Spacer> = this.constructorRef ?:
            Spacer::class.java.getDeclaredConstructor(
                String::class.java, Attributes::class.java,
                SpacerComponentStyle::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                attributes,
                styles,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Spacer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("attributes")
        nullableAttributesAdapter.toJson(writer, value.attributes)
        writer.name("styles")
        nullableSpacerComponentStyleAdapter.toJson(writer, value.styles)
        writer.endObject()
    }
}
