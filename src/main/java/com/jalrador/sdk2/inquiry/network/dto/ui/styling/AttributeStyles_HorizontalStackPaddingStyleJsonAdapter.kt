/*
 * Converts a HorizontalStackPaddingStyle to and from a JSON object with one optional "base" key,
 * whose value goes through the MeasurementSet adapter taken from Moshi. Reading and writing share
 * that nested adapter and the "base" spelling.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackPaddingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackPaddingStyle>() {
  /**
   * selectName returns 0 for "base" and -1 for any other name. A new key must be added both here
   * and as a branch in fromJson, at the matching index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter:
      JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  /**
   * Capacity 65 is the exact length: 21 for the prefix, 43 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackPaddingStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackPaddingStyle {
    // Stays null if the object has no "base" key. If the key appears twice, the later value wins.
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
    return AttributeStyles.HorizontalStackPaddingStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.HorizontalStackPaddingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
