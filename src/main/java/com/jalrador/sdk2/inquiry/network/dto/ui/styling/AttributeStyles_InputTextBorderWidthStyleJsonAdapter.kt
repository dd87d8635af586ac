/*
 * Reads and writes AttributeStyles.InputTextBorderWidthStyle as a JSON object whose only
 * recognised key, "base", carries a StyleElements.MeasurementSet through the adapter Moshi
 * supplies. fromJson walks every key of the object, and toJson writes base back under the same
 * name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputTextBorderWidthStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputTextBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter:
      JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java,
      emptySet(), "base")


  /**
   * The capacity of 63 matches the output exactly: 21 characters of prefix, 41 of type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputTextBorderWidthStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputTextBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the key, so this discards its whole value, nested
          // objects included, and the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputTextBorderWidthStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputTextBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
