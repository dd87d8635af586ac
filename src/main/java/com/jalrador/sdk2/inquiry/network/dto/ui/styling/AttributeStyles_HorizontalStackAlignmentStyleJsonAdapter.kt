/*
 * Maps AttributeStyles.HorizontalStackAlignmentStyle to a JSON object holding one "base" key whose
 * value is a StyleElements.Position. That value is read and written through a Moshi adapter looked
 * up once for that type. Parsing fills a local variable and builds the style only after endObject,
 * so construction happens from a fully consumed object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_HorizontalStackAlignmentStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.HorizontalStackAlignmentStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  /**
   * 67 = 21 + 45 + 1, the exact output length.
   */
  public override fun toString(): String =
      buildString(67) {
          append("GeneratedJsonAdapter(")
          append("AttributeStyles.HorizontalStackAlignmentStyle")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.HorizontalStackAlignmentStyle {
    var base: StyleElements.Position? = null
    reader.beginObject()
    while(reader.hasNext()) {
      when(reader.selectName(options)) {
        // An explicit JSON null for "base" ends up null here, the same as an absent key.
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.HorizontalStackAlignmentStyle(
      base = base
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.HorizontalStackAlignmentStyle?) {
    // Only non-null values are written; nullSafe() is needed for nullable ones.
    if (value_ == null) throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
