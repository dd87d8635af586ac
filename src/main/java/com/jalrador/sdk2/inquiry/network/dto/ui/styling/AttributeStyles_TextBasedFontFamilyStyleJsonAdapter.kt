/*
 * Converts AttributeStyles.TextBasedFontFamilyStyle to and from JSON. The object's only recognised
 * key, "base", holds a StyleElements.FontName, handled by an adapter looked up from Moshi once per
 * instance. Parsing tolerates unknown and missing keys, and output always contains exactly one
 * key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_TextBasedFontFamilyStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.TextBasedFontFamilyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableFontNameAdapter: JsonAdapter<StyleElements.FontName?> =
      moshi.adapter(StyleElements.FontName::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedFontFamilyStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedFontFamilyStyle {
    var base: StyleElements.FontName? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "base" key overwrites the earlier value, so the last one wins.
        0 -> base = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedFontFamilyStyle(
        base = base)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AttributeStyles.TextBasedFontFamilyStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name must be written before delegating, because JsonWriter rejects a value inside an
    // object that has no preceding name.
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
