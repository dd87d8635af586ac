/*
 * Serializes and parses AttributeStyles.QRCodeStrokeColorStyle as a one-key JSON object. The same
 * SimpleElementColor adapter decodes base in fromJson and encodes it in toJson, so both directions
 * agree on that value's format. Keys other than base are read past and dropped.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_QRCodeStrokeColorStyleJsonAdapter(moshi: Moshi)
    : JsonAdapter<AttributeStyles.QRCodeStrokeColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  /**
   * 60 equals the built string's length: 21 prefix characters, 38 for the type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.QRCodeStrokeColorStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeStrokeColorStyle {
    var base1: StyleElements.SimpleElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base1 = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.QRCodeStrokeColorStyle(
        base = base1
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeStrokeColorStyle?) {
    // The check runs before beginObject, so a null style throws without anything being written to
    // writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
