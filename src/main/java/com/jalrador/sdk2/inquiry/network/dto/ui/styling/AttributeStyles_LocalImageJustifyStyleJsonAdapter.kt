/*
 * Converts AttributeStyles.LocalImageJustifyStyle to and from a JSON object whose "base" key
 * carries a StyleElements.Position, using the adapter Moshi returns for that type. Keys other than
 * base are read past and dropped, so they do not survive a read followed by a write.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageJustifyStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter:
      JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java,
      emptySet(), "base")


  /**
   * 60 equals the length of the result: 21 for the prefix, 38 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageJustifyStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageJustifyStyle {
    var base: StyleElements.Position? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate base key overwrites an earlier one.
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.LocalImageJustifyStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageJustifyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
