/*
 * Converts the JSON object for an input-select font-size style to and from its three nullable
 * Measurement members, base, label and error. Both directions hand each member to one nested
 * Measurement adapter taken from the Moshi instance at construction. The options table and that
 * adapter are read-only state shared by every call.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextFontSizeStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectTextFontSizeStyle>() {
  /**
   * The index order here must match the when branches in fromJson: "base" is 0, "label" is 1 and
   * "error" is 2, while selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "label", "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(66) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextFontSizeStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextFontSizeStyle {
    // A key absent from the input leaves its member null, and a repeated key keeps the last value
    // read.
    var base: StyleElements.Measurement? = null
    var label: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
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
    return AttributeStyles.InputSelectTextFontSizeStyle(
        base = base,
        label = label,
        error = error,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectTextFontSizeStyle?) {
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
