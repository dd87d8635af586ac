/*
 * Converts StepStyles.DocumentStepBorderColor to and from a JSON object with a single optional
 * "imagePreview" key, whose value Moshi's adapter for StyleElements.SimpleElementColor reads and
 * writes.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("BooleanLiteralArgument", "LongLine", "MaxLineLength")
class StepStyles_DocumentStepBorderColorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.DocumentStepBorderColor>() {
  /**
   * selectName returns 0 for "imagePreview" and -1 for every other key, which the reader then
   * skips.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imagePreview")

  private val nullableSimpleElementColorAdapter: JsonAdapter<StyleElements.SimpleElementColor?> =
      moshi.adapter(StyleElements.SimpleElementColor::class.java, emptySet(), "imagePreview")

  /**
   * 56 is the exact result length: 21 for the prefix, 34 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("StepStyles.DocumentStepBorderColor").append(')')
    }

  override fun fromJson(reader: JsonReader): StepStyles.DocumentStepBorderColor {
    // Remains null if the key never appears; a repeated key overwrites the earlier value.
    var imagePreview: StyleElements.SimpleElementColor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> imagePreview = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.DocumentStepBorderColor(
        imagePreview = imagePreview
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.DocumentStepBorderColor?) {
    // Only non-null values are accepted, so a null top-level value needs the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The name is written on every call, whether or not imagePreview holds a color.
    writer.name("imagePreview")
    nullableSimpleElementColorAdapter.toJson(writer, value_.imagePreview)
    writer.endObject()
  }
}
