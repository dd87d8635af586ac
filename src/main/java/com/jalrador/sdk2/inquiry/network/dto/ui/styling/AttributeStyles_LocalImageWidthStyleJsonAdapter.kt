/*
 * Reads and writes the JSON form of AttributeStyles.LocalImageWidthStyle, whose only property is
 * base. fromJson walks one object and hands the base value to the Measurement adapter obtained
 * from moshi at construction, then builds the style. toJson writes the same single key back
 * through that adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageWidthStyleJsonAdapter(moshi: Moshi)
    : JsonAdapter<AttributeStyles.LocalImageWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * The capacity 58 is the exact result length: 21 characters of prefix, 36 of the type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageWidthStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageWidthStyle {
    // Stays null when the object has no base key; if base appears twice, the later value wins.
    var base1: StyleElements.Measurement? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base1 = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageWidthStyle(
        base = base1
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
