/*
 * Converts AttributeStyles.FooterPaddingStyle to and from a JSON object with one "base" key, a
 * StyleElements.MeasurementSet handled by a nested adapter taken from Moshi at construction. The
 * read and write paths mirror each other: fromJson skips any other key and leaves base null when
 * absent, and toJson writes the base name and delegates its value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_FooterPaddingStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.FooterPaddingStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val measurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.FooterPaddingStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.FooterPaddingStyle {
    var base: StyleElements.MeasurementSet? = null
    reader. beginObject()
    while (reader. hasNext()) {
      when (reader. selectName(options)) {
        0 -> base = measurementSetAdapter. fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader. skipName()
          reader. skipValue()
        }
      }
    }
    reader. endObject()
    return AttributeStyles.FooterPaddingStyle(
        base = base)
  }

  /**
   * Passing null throws NullPointerException rather than emitting JSON null, so wrap the adapter
   * with nullSafe() wherever a null FooterPaddingStyle must be written.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.FooterPaddingStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer. beginObject()
    writer. name("base")
    measurementSetAdapter. toJson(writer, value_.base)
    writer. endObject()
  }
}
