/*
 * Maps AttributeStyles.QRCodeJustifyStyle to and from JSON, where the object carries only a base
 * entry decoded by a Position adapter taken from moshi. fromJson must open the object, consume
 * every name, then close it before building the result.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_QRCodeJustifyStyleJsonAdapter(moshi: Moshi)
    : JsonAdapter<AttributeStyles.QRCodeJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  /**
   * 56 is the exact length: 21 prefix characters, 34 for the type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.QRCodeJustifyStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeJustifyStyle {
    var base1: StyleElements.Position? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base1 = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the whole value, nested objects or arrays included, so the next hasNext check
          // lands on the following key or the closing brace.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.QRCodeJustifyStyle(
        base = base1
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeJustifyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
