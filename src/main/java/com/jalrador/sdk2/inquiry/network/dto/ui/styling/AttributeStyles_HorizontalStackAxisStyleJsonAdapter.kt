/*
 * Converts AttributeStyles.HorizontalStackAxisStyle to and from a JSON object whose only
 * recognised key is "base". Reading walks the object's members and hands the "base" value to a
 * nested StyleElements.AxisContainer adapter taken from the Moshi instance at construction. The
 * style is then built from whatever that adapter returned. Writing emits the same single key
 * through the same nested adapter, so both directions share the name options and that adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier")
public class AttributeStyles_HorizontalStackAxisStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.HorizontalStackAxisStyle>() {
  /**
   * Capacity 62 is the exact length of the result: 21 characters of prefix, 40 of type name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.HorizontalStackAxisStyle")
      append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableAxisContainerAdapter: JsonAdapter<StyleElements.AxisContainer?> =
      moshi.adapter(StyleElements.AxisContainer::class.java, emptySet(), "base")

  public override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackAxisStyle {
    var base: StyleElements.AxisContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableAxisContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.HorizontalStackAxisStyle(
        base = base
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.HorizontalStackAxisStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableAxisContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
