/*
 * Maps an InputCheckboxLetterSpacingStyle to and from a JSON object with three optional keys,
 * "base", "description" and "error", each holding a Measurement. One Measurement adapter from
 * Moshi handles all three values in both directions. The options list fixes which index each key
 * maps to while reading.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputCheckboxLetterSpacingStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputCheckboxLetterSpacingStyle>() {
  /**
   * Order matters here: selectName returns 0, 1 or 2 by position in this list, and fromJson
   * assigns fields by those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description",
      "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 69 is 21 for "GeneratedJsonAdapter(", 47 for the class name and 1 for ")".
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputCheckboxLetterSpacingStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.InputCheckboxLetterSpacingStyle {
    // A key missing from the input leaves its field null. A repeated key keeps its last value.
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        1 -> description = nullableMeasurementAdapter.fromJson(reader)
        2 -> error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputCheckboxLetterSpacingStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputCheckboxLetterSpacingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written in this fixed order, whatever the field values are.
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
