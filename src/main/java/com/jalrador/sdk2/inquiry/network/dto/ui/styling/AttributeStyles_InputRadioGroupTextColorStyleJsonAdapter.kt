/*
 * Converts an InputRadioGroupTextColorStyle to and from a JSON object with the keys "base",
 * "description" and "error", each holding a SimpleElementColor. A single nested adapter, obtained
 * from Moshi once at construction, reads and writes all three values. fromJson matches each key by
 * its position in options, and toJson always writes the three keys in that fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputRadioGroupTextColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputRadioGroupTextColorStyle>() {
  /**
   * selectName returns a position in this list, so 0 is "base", 1 is "description" and 2 is
   * "error"; reordering the list means renumbering the when branches as well.
   */
  private val options: Options = Options.of("base", "description", "error")

  private val nullableSimpleElementColorAdapter:
      JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(),
      "base")

  /**
   * The capacity of 67 is the exact result length: 21 characters of prefix, 45 for the type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupTextColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupTextColorStyle {
    var base: StyleElements.SimpleElementColor? = null
    var description: StyleElements.SimpleElementColor? = null
    var error: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key missing from the input leaves its field null, and a repeated key overwrites the
        // earlier value, so the last occurrence wins.
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> description = nullableSimpleElementColorAdapter.fromJson(reader)
        2 -> error = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume a name it cannot match, so both the name and its value
          // must be skipped, or the next pass would meet the same name again.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupTextColorStyle(
        base = base,
        description = description,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputRadioGroupTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableSimpleElementColorAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableSimpleElementColorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
