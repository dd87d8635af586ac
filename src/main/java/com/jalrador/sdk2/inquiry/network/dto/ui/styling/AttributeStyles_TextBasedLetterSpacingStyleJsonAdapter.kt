/*
 * Maps AttributeStyles.TextBasedLetterSpacingStyle to and from JSON, where the style's single base
 * Measurement sits under the "base" key. A Moshi adapter for Measurement, resolved once when this
 * adapter is built, does the nested conversion in both directions. This class handles only the
 * enclosing object's braces and the key matching.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Measurement

public class AttributeStyles_TextBasedLetterSpacingStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedLetterSpacingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<Measurement?> =
      moshi.adapter(Measurement::class.java, emptySet(), "base")

  /**
   * Sized for the 65-character result: a 21-character prefix, a 43-character type name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedLetterSpacingStyle")
      .append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedLetterSpacingStyle {
    var base: Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Reached only after hasNext is false, so every entry, matched or skipped, has been consumed
    // before the object is closed and the style is built.
    reader.endObject()
    return AttributeStyles.TextBasedLetterSpacingStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.TextBasedLetterSpacingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
