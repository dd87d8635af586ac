/*
 * Serialises AttributeStyles.HorizontalStackBorderRadiusStyle as an object with a single "base"
 * member whose value is handled by a StyleElements.Measurement adapter. Reading loops over
 * members, keeping the "base" value and discarding every other pair, and then closes the object
 * before building the style. Writing always emits "base" inside a fresh object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier")
public class AttributeStyles_HorizontalStackBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackBorderRadiusStyle>() {
  /**
   * Capacity 70 equals 21 for the prefix, 48 for the type name and 1 for ')'.
   */
  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackBorderRadiusStyle")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun fromJson(reader: JsonReader):
      AttributeStyles.HorizontalStackBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including any nested object or array, so the
          // reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.HorizontalStackBorderRadiusStyle(
        base = base
    )
  }

  public override
      fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
