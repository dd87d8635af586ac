/*
 * Converts the border-color style of a text input to and from a JSON object with at most one known
 * entry, "base". The value of that entry goes through the ComplexElementColor adapter obtained
 * from Moshi. Reading ignores every other name, and writing produces exactly that one name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputTextBorderColorStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputTextBorderColorStyle>() {
  /**
   * With a single option, selectName returns 0 only for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(63) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputTextBorderColorStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputTextBorderColorStyle {
    // The member stays null when the object lacks "base", so {} reads as a style whose base is
    // null.
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputTextBorderColorStyle(
        base = base,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputTextBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // "base" is written even when the member is null. How that null appears is left to the nested
    // adapter and the writer.
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
