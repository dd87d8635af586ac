/*
 * Converts between a JSON object and AttributeStyles.DateSelectBorderRadiusStyle, whose single
 * field base goes through a Moshi adapter for StyleElements.Measurement. That adapter is fetched
 * once in the constructor and shared by reading and writing. fromJson reads names until the object
 * ends, keeps only "base" and builds the style, while toJson writes an object holding just "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(),
      "base")

  /**
   * The 65 passed to buildString equals the result length: 21 prefix characters, 43 for the type
   * name and one parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderRadiusStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested content included, must be consumed so that
          // the reader next sits on the following name, and unknown keys never fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.DateSelectBorderRadiusStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.DateSelectBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
