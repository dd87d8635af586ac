/*
 * Converts AttributeStyles.ESignatureBorderColorStyle to and from a JSON object keyed by "base".
 * The value under that key is handed to a StyleElements.ComplexElementColor adapter, which is
 * built once from the Moshi instance when this adapter is constructed. fromJson matches keys
 * through the prebuilt options, and toJson writes the single key every time.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBorderColorStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> = moshi.adapter<StyleElements.ComplexElementColor?>(StyleElements.ComplexElementColor::class.java,
      emptySet(), "base")

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.ESignatureBorderColorStyle?) {
    if (value == null) {
      // A null top-level value is rejected here and is not written as JSON null; callers that need
      // null must wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  /**
   * The capacity of 64 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 42
   * for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderColorStyle").append(')')
      }

  public override fun fromJson(
    reader: JsonReader,
  ): AttributeStyles.ESignatureBorderColorStyle {
    // This stays null when "base" is absent from the object. If the key appears more than once,
    // the last value read wins.
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureBorderColorStyle(
      base
    )
  }
}
