/*
 * Serializes AttributeStyles.RemoteImageWidthStyle as a single-key JSON object. The "base" value
 * is passed in both directions to Moshi's adapter for StyleElements.Measurement, which the
 * constructor looks up once and reuses.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_RemoteImageWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.RemoteImageWidthStyle>() {
  /**
   * selectName returns an index into this list, so 0 in fromJson means "base" and -1 means any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(59) {
      // The 59 passed to buildString is the length of this string: 21 + 37 + 1 characters.
      append("GeneratedJsonAdapter(").append("AttributeStyles.RemoteImageWidthStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.RemoteImageWidthStyle {
    var base: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader sits after this object for whatever reads next.
    reader.endObject()
    return AttributeStyles.RemoteImageWidthStyle(
        base = base)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AttributeStyles.RemoteImageWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
