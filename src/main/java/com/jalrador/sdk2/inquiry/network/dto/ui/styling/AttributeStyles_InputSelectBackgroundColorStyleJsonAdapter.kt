/*
 * Converts an InputSelectBackgroundColorStyle to and from a JSON object whose only recognised key,
 * "base", holds a ComplexElementColor. That value is read and written through an adapter Moshi
 * supplies at construction. Any other key is skipped on input, so extra fields do not make parsing
 * fail.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBackgroundColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBackgroundColorStyle>() {
  private val options: Options = Options.of("base")

  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(),
      "base")

  /**
   * The capacity of 69 matches the result: 21 prefix characters, 47 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBackgroundColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBackgroundColorStyle {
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
    // Consuming the closing brace leaves the reader just past this object, where an enclosing
    // adapter expects to continue.
    reader.endObject()
    return AttributeStyles.InputSelectBackgroundColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputSelectBackgroundColorStyle?) {
    // A null value is rejected instead of written; the adapter must be wrapped with nullSafe() to
    // emit a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
