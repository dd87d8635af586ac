/*
 * Reads and writes a ButtonBasedFontWeightStyle as a JSON object with the single key "base", and
 * hands that value to a FontWeightContainer adapter obtained from Moshi once, when this adapter is
 * built.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.FontWeightContainer

class AttributeStyles_ButtonBasedFontWeightStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.ButtonBasedFontWeightStyle>() {

  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontWeightContainerAdapter:
      JsonAdapter<FontWeightContainer?> =
      moshi.adapter(FontWeightContainer::class.java, emptySet(), "base")

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedFontWeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Inside an object the writer expects a name before each value, so "base" precedes the nested
    // write.
    writer.name("base")
    nullableFontWeightContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedFontWeightStyle {
    reader.beginObject()
    var base: FontWeightContainer? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableFontWeightContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName has already consumed an unknown key such as "color"; skipValue drops its
          // whole value, nested objects included, so the loop stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedFontWeightStyle(
        base = base
    )
  }

  override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(")
      append("AttributeStyles.ButtonBasedFontWeightStyle")
      append(')')
  }
}
