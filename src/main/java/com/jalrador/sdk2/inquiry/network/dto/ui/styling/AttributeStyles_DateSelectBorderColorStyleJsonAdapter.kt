/*
 * Converts between a JSON object and AttributeStyles.DateSelectBorderColorStyle, whose single
 * field base goes through a Moshi adapter for StyleElements.ComplexElementColor. That adapter is
 * fetched once in the constructor and shared by reading and writing. fromJson walks the object
 * name by name, keeps only "base" and builds the style, while toJson writes an object holding just
 * "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBorderColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(),
      "base")

  /**
   * The 64 passed to buildString is the exact result length: 21 prefix characters, 42 for the type
   * name and one closing parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderColorStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderColorStyle {
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing "base" leaves base null, and a repeated "base" keeps the last value read.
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
    return AttributeStyles.DateSelectBorderColorStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
