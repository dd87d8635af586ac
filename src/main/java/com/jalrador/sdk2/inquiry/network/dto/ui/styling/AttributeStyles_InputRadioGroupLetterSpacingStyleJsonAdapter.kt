package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Maps "base", "description" and "error" to nullable Measurement fields for letter spacing.
 */
public class AttributeStyles_InputRadioGroupLetterSpacingStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupLetterSpacingStyle>() {
  /**
   * The branch numbers in fromJson depend on this exact key order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description",
      "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupLetterSpacingStyle")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupLetterSpacingStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    // Keys can arrive in any order; absent ones stay null, and a repeated key keeps the last value
    // read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            base = nullableMeasurementAdapter.fromJson(reader)
        1 ->
            description = nullableMeasurementAdapter.fromJson(reader)
        2 ->
            error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupLetterSpacingStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputRadioGroupLetterSpacingStyle?) {
    // Throws before beginObject, so nothing is written to the writer for a null value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableMeasurementAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
