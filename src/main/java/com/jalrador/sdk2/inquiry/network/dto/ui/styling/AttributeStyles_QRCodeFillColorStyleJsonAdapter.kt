/*
 * Converts AttributeStyles.QRCodeFillColorStyle to and from a JSON object holding a single base
 * key. Both directions send the base value through one SimpleElementColor adapter, which is
 * resolved from moshi when the adapter is built. The options table fixes the key that is read, and
 * toJson writes that same key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_QRCodeFillColorStyleJsonAdapter(moshi: Moshi)
    : JsonAdapter<AttributeStyles.QRCodeFillColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.QRCodeFillColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.QRCodeFillColorStyle {
    var base1: StyleElements.SimpleElementColor? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches against options, so index 0 means the name was base. -1 means any other
      // name, which selectName leaves unconsumed for skipName.
      when (reader.selectName(options)) {
        0 -> base1 = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.QRCodeFillColorStyle(
        base = base1
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.QRCodeFillColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
