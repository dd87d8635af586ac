/*
 * Maps AttributeStyles.SpacerHeightStyle to and from a JSON object with one recognised field,
 * "base", whose value is read and written by the StyleElements.Measurement adapter taken from
 * Moshi. Unknown keys are skipped, so extra fields in the input do not stop parsing.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_SpacerHeightStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.SpacerHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.SpacerHeightStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.SpacerHeightStyle {
    // Left null when "base" is missing, so the constructor call below receives null.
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
    return AttributeStyles.SpacerHeightStyle(
        base = base)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AttributeStyles.SpacerHeightStyle?) {
    if (value_ == null) {
      // Only a non-null style can be written here, and a nullable one needs this adapter's
      // nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
