/*
 * Maps an input select's line-height style between JSON and an object with three optional
 * Measurement members. One Measurement adapter, resolved from Moshi once per instance, handles
 * every member in both directions. Nothing else is kept between calls.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextLineHeightStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputSelectTextLineHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "label", "error")

  /**
   * The adapter is obtained in the constructor, so each fromJson or toJson call reuses it instead
   * of looking it up for every member.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String =
      buildString(68) {
        append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextLineHeightStyle").append(')')
      }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextLineHeightStyle {
    var base: StyleElements.Measurement? = null
    var label: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    // beginObject and endObject frame the loop, so input whose top level is not a JSON object
    // fails with an exception here instead of producing a style.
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
    return AttributeStyles.InputSelectTextLineHeightStyle(
        base = base,
        label = label,
        error = error,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectTextLineHeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always lists the three names in base, label, error order, whatever order they had
    // when read.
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
