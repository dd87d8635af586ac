/*
 * Turns AttributeStyles.RemoteImageHeightStyle into JSON and back. Its single property, base, is a
 * Measurement handled by an adapter requested from moshi once in the constructor and reused for
 * every call. fromJson collects base from one object, and toJson emits it under the same key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_RemoteImageHeightStyleJsonAdapter(moshi: Moshi)
    : JsonAdapter<AttributeStyles.RemoteImageHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.RemoteImageHeightStyle").append(')') }

  override fun fromJson(reader: JsonReader): AttributeStyles.RemoteImageHeightStyle {
    var base1: StyleElements.Measurement? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base1 = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject is needed after the loop so the reader moves past this object's closing brace
    // before the caller reads on.
    reader.endObject()
    return AttributeStyles.RemoteImageHeightStyle(
        base = base1
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.RemoteImageHeightStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The base key is written every time, and its value, null included, is passed to the
    // Measurement adapter.
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
