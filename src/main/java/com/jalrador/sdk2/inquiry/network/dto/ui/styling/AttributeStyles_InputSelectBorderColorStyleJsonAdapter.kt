/*
 * Converts an InputSelectBorderColorStyle to and from a JSON object that carries a single "base"
 * ComplexElementColor. A nested adapter taken from Moshi in the constructor handles that value in
 * both directions. Unknown keys are skipped when reading.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBorderColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBorderColorStyle>() {
  /**
   * With one entry, selectName returns 0 only for "base" and -1 for every other key.
   */
  private val options: Options = Options.of("base")

  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(),
      "base")

  /**
   * 65 = 21 for the prefix + 43 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderColorStyle {
    var base: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing "base" leaves the field null, and a duplicate key replaces the value read
        // earlier.
        0 -> base = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectBorderColorStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name is written even when base is null; whether the null pair actually appears depends
    // on the writer's serializeNulls setting.
    writer.name("base")
    nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
