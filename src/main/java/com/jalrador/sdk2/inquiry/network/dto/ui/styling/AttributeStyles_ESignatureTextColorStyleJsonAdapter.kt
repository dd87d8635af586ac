/*
 * Converts AttributeStyles.ESignatureTextColorStyle to and from a JSON object with four optional
 * color keys: value, placeholder, label and error. One nested StyleElements.ComplexElementColor
 * adapter is fetched from Moshi at construction and reads and writes all four. Reading matches
 * names against the pre-built options, skips unknown keys and leaves absent keys null. Writing
 * emits all four names in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ESignatureTextColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ESignatureTextColorStyle>() {
  /**
   * Index order here must match the when branches in fromJson: "value" is 0, "placeholder" 1,
   * "label" 2 and "error" 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "placeholder", "label",
      "error")

  private val complexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> =
      moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "value")

  /**
   * The capacity of 62 is the exact output length: 21 for "GeneratedJsonAdapter(", 40 for the
   * class name and 1 for ")".
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureTextColorStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureTextColorStyle {
    var value_: StyleElements.ComplexElementColor? = null
    var placeholder: StyleElements.ComplexElementColor? = null
    var label: StyleElements.ComplexElementColor? = null
    var error: StyleElements.ComplexElementColor? = null
    reader. beginObject()
    while (reader. hasNext()) {
      // A name not in options returns -1 and is left unconsumed, so skipName must run before
      // skipValue. A repeated key overwrites the value read earlier.
      when (reader. selectName(options)) {
        0 -> value_ = complexElementColorAdapter. fromJson(reader)
        1 -> placeholder = complexElementColorAdapter. fromJson(reader)
        2 -> label = complexElementColorAdapter. fromJson(reader)
        3 -> error = complexElementColorAdapter. fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader. skipName()
          reader. skipValue()
        }
      }
    }
    reader. endObject()
    return AttributeStyles.ESignatureTextColorStyle(
        value = value_,
        placeholder = placeholder,
        label = label,
        error = error)
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureTextColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer. beginObject()
    writer. name("value")
    complexElementColorAdapter. toJson(writer, value_.value)
    writer. name("placeholder")
    complexElementColorAdapter. toJson(writer, value_.placeholder)
    writer. name("label")
    complexElementColorAdapter. toJson(writer, value_.label)
    writer. name("error")
    complexElementColorAdapter. toJson(writer, value_.error)
    writer. endObject()
  }
}
