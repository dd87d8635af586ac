/*
 * Reads and writes AttributeStyles.SpacerWidthStyle as a JSON object with one key, "base", passing
 * its value to a StyleElements.Measurement adapter resolved from Moshi when this adapter is built.
 * fromJson ends by making a new style that holds whatever "base" held, or null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_SpacerWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.SpacerWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.SpacerWidthStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.SpacerWidthStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Runs for any key other than "base" and discards the name and then its whole value,
          // nested or not.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.SpacerWidthStyle(
        base = base)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AttributeStyles.SpacerWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written even when base is null, and how null is then emitted is left to the
    // nested adapter and the writer.
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
