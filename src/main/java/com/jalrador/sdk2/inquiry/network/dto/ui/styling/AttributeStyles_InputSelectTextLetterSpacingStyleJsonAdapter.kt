/*
 * Reads and writes the letter-spacing style of an input select as a JSON object with optional
 * "base", "label" and "error" entries, each a Measurement. fromJson walks the object's names once,
 * fills whichever members appear and builds the style. toJson emits all three names in that fixed
 * order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextLetterSpacingStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectTextLetterSpacingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "label", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(71) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextLetterSpacingStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextLetterSpacingStyle {
    var base: StyleElements.Measurement? = null
    var label: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"error":{...},"color":"red"}, "error" selects branch 2, "color" gives -1 and is
      // skipped together with its value, and the result has base and label null.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> label = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectTextLetterSpacingStyle(
        base = base,
        label = label,
        error = error,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectTextLetterSpacingStyle?) {
    // A null style is refused here rather than written, so callers that must handle nulls wrap
    // this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("label")
    nullableMeasurementAdapter.toJson(writer, value_.label)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
