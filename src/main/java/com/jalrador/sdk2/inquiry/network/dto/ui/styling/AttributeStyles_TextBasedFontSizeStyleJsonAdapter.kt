/*
 * Reads and writes AttributeStyles.TextBasedFontSizeStyle as a JSON object whose sole known key,
 * "base", maps to a StyleElements.Measurement converted by a nested Moshi adapter. fromJson walks
 * each key in order, keeps "base", skips the others and then builds the style. toJson requires a
 * non-null style.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_TextBasedFontSizeStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.TextBasedFontSizeStyle>() {
  /**
   * Options prepares the key list once, which lets selectName match "base" by index instead of
   * comparing each name as a string.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(60) {
      // The capacity of 60 equals 21 + 38 + 1, the full length of the result.
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedFontSizeStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontSizeStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedFontSizeStyle(
        base = base)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AttributeStyles.TextBasedFontSizeStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
