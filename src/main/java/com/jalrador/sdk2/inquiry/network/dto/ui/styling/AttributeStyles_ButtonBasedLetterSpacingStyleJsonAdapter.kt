/*
 * Translates a ButtonBasedLetterSpacingStyle to and from JSON of the form {"base": ...}, where the
 * Measurement adapter fetched from Moshi at construction handles the inner value in both
 * directions; other keys are ignored on read.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

class AttributeStyles_ButtonBasedLetterSpacingStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.ButtonBasedLetterSpacingStyle>() {

  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter:
      JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedLetterSpacingStyle?) {
    // Refuses null instead of writing a JSON null; nullSafe() adds that handling around this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedLetterSpacingStyle {
    reader.beginObject()
    var base: Measurement? = null
    while (reader.hasNext()) {
      // -1 is the only other result selectName gives for these options, so every key lands in one
      // branch.
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedLetterSpacingStyle(
        base = base
    )
  }

  /**
   * The text names only the target type and does not depend on any instance state.
   */
  override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(")
      append("AttributeStyles.ButtonBasedLetterSpacingStyle")
      append(')')
  }
}
