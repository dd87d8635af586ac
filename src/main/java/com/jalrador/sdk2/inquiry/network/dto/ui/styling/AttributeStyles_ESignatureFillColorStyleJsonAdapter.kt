/*
 * Converts AttributeStyles.ESignatureFillColorStyle to and from a JSON object whose single
 * recognized key is "base". That value goes through a StyleElements.SimpleElementColor adapter
 * fetched from Moshi when this adapter is constructed. Unknown keys are skipped on read, and
 * "base" is always written.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureFillColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureFillColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The delegate is resolved once here and reused for every read and write, instead of being
   * looked up in Moshi on each call.
   */
  private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter<StyleElements.SimpleElementColor?>(StyleElements.SimpleElementColor::class.java,
      emptySet(), "base")

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.ESignatureFillColorStyle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  /**
   * The capacity of 62 is 21 + 40 + 1: the prefix, the type name and the closing parenthesis.
   */
  public override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureFillColorStyle")
          .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureFillColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each occurrence of "base" overwrites the earlier one, so a duplicated key keeps its last
        // value.
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Whatever base ended up as, including null when the key was missing, is passed straight to
    // the constructor.
    return com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureFillColorStyle(
      base
    )
  }
}
