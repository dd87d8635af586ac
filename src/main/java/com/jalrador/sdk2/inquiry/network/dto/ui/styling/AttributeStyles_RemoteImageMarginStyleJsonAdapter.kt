/*
 * Converts an AttributeStyles.RemoteImageMarginStyle to and from a JSON object whose one known
 * key, "base", is handed to a StyleElements.MeasurementSet adapter fetched from Moshi once at
 * construction. Reading drops unknown keys, and writing always emits just "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_RemoteImageMarginStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.RemoteImageMarginStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(60) {
      // The capacity of 60 is the exact length of the result: a 21-character prefix, a
      // 38-character type name and the closing parenthesis.
      append("GeneratedJsonAdapter(").append("AttributeStyles.RemoteImageMarginStyle").append(')') }

  public override fun fromJson(reader: JsonReader): AttributeStyles.RemoteImageMarginStyle {
    // Stays null if "base" is absent, and if "base" repeats, the last value wins.
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // selectName left the unmatched name unread, so the name is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.RemoteImageMarginStyle(
        base = base)
  }

  public override fun toJson(writer: JsonWriter, `value_`: AttributeStyles.RemoteImageMarginStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
