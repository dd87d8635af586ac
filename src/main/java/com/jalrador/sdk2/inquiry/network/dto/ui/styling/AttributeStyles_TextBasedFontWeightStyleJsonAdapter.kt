/*
 * Converts AttributeStyles.TextBasedFontWeightStyle to and from a JSON object with a single "base"
 * key. The key's value is handed to a Moshi adapter for FontWeightContainer, obtained once at
 * construction. fromJson fills one local by scanning the object and then builds the style, and
 * toJson writes the object back under the same key. The two methods share only the options table
 * and the nested adapter, neither of which changes after construction.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.FontWeightContainer

public class AttributeStyles_TextBasedFontWeightStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedFontWeightStyle>() {
  /**
   * selectName returns index 0 here for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontWeightContainerAdapter: JsonAdapter<FontWeightContainer?> =
      moshi.adapter(FontWeightContainer::class.java, emptySet(), "base")

  /**
   * Capacity 62 is the exact output length: 21 for the prefix, 40 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedFontWeightStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontWeightStyle {
    // Stays null when the object has no "base" key; if the key repeats, the last value read wins.
    var base: FontWeightContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableFontWeightContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedFontWeightStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedFontWeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableFontWeightContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
