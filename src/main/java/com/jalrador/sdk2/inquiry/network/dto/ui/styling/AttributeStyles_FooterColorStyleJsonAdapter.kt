/*
 * Converts AttributeStyles.FooterColorStyle to and from a JSON object with one "base" key, a
 * StyleElements.SimpleElementColor read and written by a nested adapter looked up once from Moshi.
 * Unknown keys are skipped, a missing base leaves null, and the output always contains base.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_FooterColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.FooterColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val simpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "base")

  /**
   * The capacity of 54 matches the result exactly: 21 for the prefix, 32 for the class name and 1
   * for ")".
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.FooterColorStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.FooterColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    reader. beginObject()
    while (reader. hasNext()) {
      when (reader. selectName(options)) {
        0 -> base = simpleElementColorAdapter. fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader. skipName()
          reader. skipValue()
        }
      }
    }
    // endObject consumes the closing brace so the caller's reader sits just after this object. If
    // base appears twice, the last value read is the one kept.
    reader. endObject()
    return AttributeStyles.FooterColorStyle(
        base = base)
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.FooterColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer. beginObject()
    writer. name("base")
    simpleElementColorAdapter. toJson(writer, value_.base)
    writer. endObject()
  }
}
