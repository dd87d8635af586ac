/*
 * Converts AttributeStyles.InputTextBorderRadiusStyle to and from a JSON object with one key,
 * "base". The value under that key is handed to the Moshi adapter for StyleElements.Measurement.
 * Reading fills a local from the matching key and builds the style once the object closes; writing
 * emits the same key in the same shape.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputTextBorderRadiusStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputTextBorderRadiusStyle>() {
  /**
   * selectName returns a name's position in this list, so "base" must stay at index 0 to match the
   * branch in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter:
      JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java,
      emptySet(), "base")


  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputTextBorderRadiusStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputTextBorderRadiusStyle {
    var base: StyleElements.Measurement? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If base appears twice, the later value wins; if it is absent, base stays null in the
        // returned style.
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputTextBorderRadiusStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputTextBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
