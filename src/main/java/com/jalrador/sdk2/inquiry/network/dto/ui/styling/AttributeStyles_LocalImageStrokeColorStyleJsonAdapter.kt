/*
 * Converts AttributeStyles.LocalImageStrokeColorStyle to and from a JSON object with a single
 * "base" key holding a StyleElements.SimpleElementColor, and delegates that value to the adapter
 * Moshi supplies. Reading tolerates extra keys and a missing base, while writing refuses a null
 * style outright.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageStrokeColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageStrokeColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java,
      emptySet(), "base")


  /**
   * Sized to fit exactly: 21 prefix characters, 42 for the type name and 1 for the closing
   * parenthesis make 64.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageStrokeColorStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageStrokeColorStyle {
    // Stays null unless the object has a base key; for example, {"other":1} yields a style whose
    // base is null.
    var base: StyleElements.SimpleElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageStrokeColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageStrokeColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
