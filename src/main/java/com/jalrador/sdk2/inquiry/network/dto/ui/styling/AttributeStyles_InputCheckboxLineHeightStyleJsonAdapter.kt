/*
 * Reads and writes an InputCheckboxLineHeightStyle as a JSON object with optional "base",
 * "description" and "error" entries, each a Measurement. A single Measurement adapter obtained
 * from Moshi is reused for every entry. Names outside the three are skipped on input, so extra
 * keys do not fail parsing.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_InputCheckboxLineHeightStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.InputCheckboxLineHeightStyle>() {
  /**
   * selectName returns the position in this list: "base" is 0, "description" is 1 and "error" is
   * 2, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description",
      "error")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 66 is 21 for the prefix, 44 for "AttributeStyles.InputCheckboxLineHeightStyle" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputCheckboxLineHeightStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.InputCheckboxLineHeightStyle {
    // Each local stays null unless its key is present. If a key is repeated, the last occurrence
    // is kept.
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
    return AttributeStyles.InputCheckboxLineHeightStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputCheckboxLineHeightStyle?) {
    // A null style cannot be written directly. Callers pass it through nullSafe() so null is
    // handled before reaching here.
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
