/*
 * Turns AttributeStyles.HorizontalStackBorderWidthStyle into a one-member JSON object and back,
 * with the "base" value delegated to a StyleElements.MeasurementSet adapter. The name options and
 * nested adapter are created once per instance and reused on every call. Unknown keys are dropped
 * on read, and a null base is accepted.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier")
public class AttributeStyles_HorizontalStackBorderWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackBorderWidthStyle>() {
  /**
   * Capacity 69 covers 21 prefix characters, 47 for the type name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBorderWidthStyle")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.HorizontalStackBorderWidthStyle {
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
    return AttributeStyles.HorizontalStackBorderWidthStyle(
        base = base
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackBorderWidthStyle?) {
    // A null style is rejected instead of being written as JSON null; wrapping this adapter with
    // nullSafe() handles that case before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
