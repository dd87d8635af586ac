/*
 * Converts AttributeStyles.FooterBorderWidthStyle to and from a JSON object with a single "base"
 * key holding a StyleElements.MeasurementSet. A nested adapter supplied by Moshi handles that
 * value. Other keys are skipped on read, a missing base stays null, and toJson writes base every
 * time.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_FooterBorderWidthStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.FooterBorderWidthStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val measurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.FooterBorderWidthStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.FooterBorderWidthStyle {
    var base: StyleElements.MeasurementSet? = null
    reader. beginObject()
    while (reader. hasNext()) {
      // Since options holds one name, only 0 or -1 can come back. On -1, skipName then skipValue
      // move past both the key and its whole value, nested objects included.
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
    return AttributeStyles.FooterBorderWidthStyle(
        base = base)
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.FooterBorderWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer. beginObject()
    writer. name("base")
    measurementSetAdapter. toJson(writer, value_.base)
    writer. endObject()
  }
}
