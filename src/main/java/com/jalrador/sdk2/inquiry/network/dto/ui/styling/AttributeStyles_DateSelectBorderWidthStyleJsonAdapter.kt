/*
 * Converts between a JSON object and AttributeStyles.DateSelectBorderWidthStyle, whose single
 * field base goes through a Moshi adapter for StyleElements.MeasurementSet. That adapter is
 * fetched once in the constructor and serves both directions. fromJson reads names until the
 * object ends, keeps only "base" and builds the style, while toJson writes an object holding just
 * "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_DateSelectBorderWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.DateSelectBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(),
      "base")

  /**
   * The 64 passed to buildString matches the result length: 21 prefix characters, 42 for the type
   * name and one parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.DateSelectBorderWidthStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.DateSelectBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.DateSelectBorderWidthStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.DateSelectBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null style is rejected above, but a null base is still written: the "base" name goes out
    // and the null is handed to the nested adapter unchanged.
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
