/*
 * Converts an InputSelectTextColorStyle to and from a JSON object with four ComplexElementColor
 * entries: "value", "placeholder", "label" and "error". Because all four entries share one type, a
 * single adapter from Moshi serves every one of them. fromJson accepts the keys in any order and
 * skips unknown ones. toJson writes all four in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectTextColorStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectTextColorStyle>() {
  /**
   * The indices 0 to 3 returned by selectName follow this order, and the when branches in fromJson
   * depend on it.
   */
  private val options: Options = Options.of("value", "placeholder", "label", "error")

  /**
   * "value" here only names the field for Moshi's error message; the same adapter is used for all
   * four keys.
   */
  private val nullableComplexElementColorAdapter:
      JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(),
      "value")

  /**
   * 63 = 21 prefix characters + 41 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectTextColorStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectTextColorStyle {
    var value: StyleElements.ComplexElementColor? = null
    var placeholder: StyleElements.ComplexElementColor? = null
    var label: StyleElements.ComplexElementColor? = null
    var error: StyleElements.ComplexElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"label": {...}, "extra": 1} sets only label, skips "extra" through the -1
        // branch and leaves value, placeholder and error null.
        0 -> value = nullableComplexElementColorAdapter.fromJson(reader)
        1 -> placeholder = nullableComplexElementColorAdapter.fromJson(reader)
        2 -> label = nullableComplexElementColorAdapter.fromJson(reader)
        3 -> error = nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched name is not consumed by selectName, so it has to be skipped along with
          // its value to move the reader forward.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectTextColorStyle(
        value = value,
        placeholder = placeholder,
        label = label,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectTextColorStyle?) {
    // Nulls are refused here; wrapping with nullSafe() handles a null style before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in this fixed order whatever order they had on input; null entries are
    // emitted only if the writer serializes nulls.
    writer.name("value")
    nullableComplexElementColorAdapter.toJson(writer, value_.value)
    writer.name("placeholder")
    nullableComplexElementColorAdapter.toJson(writer, value_.placeholder)
    writer.name("label")
    nullableComplexElementColorAdapter.toJson(writer, value_.label)
    writer.name("error")
    nullableComplexElementColorAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
