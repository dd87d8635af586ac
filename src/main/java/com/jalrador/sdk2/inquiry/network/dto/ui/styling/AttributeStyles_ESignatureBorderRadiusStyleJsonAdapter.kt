/*
 * Converts AttributeStyles.ESignatureBorderRadiusStyle to and from a JSON object whose only
 * recognized key is "base". The value is delegated to a StyleElements.Measurement adapter obtained
 * from Moshi at construction. Reading ignores any other keys, and writing always emits "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBorderRadiusStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureBorderRadiusStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Passing "base" as the field name lets Moshi name this property in its error messages. The
   * empty set means no qualifier annotations are applied.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter<StyleElements.Measurement?>(StyleElements.Measurement::class.java, emptySet(),
      "base")

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.ESignatureBorderRadiusStyle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  /**
   * The capacity of 65 is 21 + 43 + 1: the prefix, the type name (Radius is one letter longer than
   * Color) and the closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderRadiusStyle")
          .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed the unknown key, so this discards its value, however
          // deeply nested. That leaves the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, so an enclosing adapter can continue reading after this
    // object.
    reader.endObject()
    return com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureBorderRadiusStyle(
      base
    )
  }
}
