/*
 * Converts an InputSelectBorderRadiusStyle to and from a JSON object whose "base" key holds a
 * Measurement. Reading walks the object key by key and fills only "base", skipping everything
 * else. Writing always emits the one "base" entry.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_InputSelectBorderRadiusStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.InputSelectBorderRadiusStyle>() {
  private val options: Options = Options.of("base")

  /**
   * The trailing "base" is the field name Moshi reports in its error if no adapter for Measurement
   * can be created.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  /**
   * 66 = 21 prefix characters + 44 for the type name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputSelectBorderRadiusStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.InputSelectBorderRadiusStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards a whole nested object or array, so an unknown key with structured
          // content is passed over in one step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputSelectBorderRadiusStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.InputSelectBorderRadiusStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
