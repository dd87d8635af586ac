/*
 * Reads and writes AttributeStyles.HorizontalStackMarginStyle as a JSON object with one "base"
 * key, whose value goes through a StyleElements.MeasurementSet adapter. fromJson tolerates extra
 * keys and a missing "base". toJson requires a non-null style and writes exactly one name.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier")
public class AttributeStyles_HorizontalStackMarginStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackMarginStyle>() {
  /**
   * Capacity 64 is 21 for the prefix plus 42 for the type name plus 1 for ')'.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackMarginStyle")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  public override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackMarginStyle {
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
    return AttributeStyles.HorizontalStackMarginStyle(
        base = base
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackMarginStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name is written even when the style's base is null; the nested adapter then receives
    // null as the value.
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
