/*
 * Serialises AttributeStyles.LocalImageHeightStyle as a JSON object holding a single "base" key.
 * The StyleElements.Measurement under that key is handled by the adapter Moshi resolves at
 * construction. A read that sees no base key returns a style whose base is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_LocalImageHeightStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.LocalImageHeightStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter:
      JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java,
      emptySet(), "base")


  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.LocalImageHeightStyle")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.LocalImageHeightStyle {
    var base: StyleElements.Measurement? = null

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
    // Reached only after hasNext reports the end of the object, so every key, known or unknown,
    // has been consumed before the object is closed.
    reader.endObject()
    return AttributeStyles.LocalImageHeightStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttributeStyles.LocalImageHeightStyle?) {
    // Null input is refused here, so a caller that must accept null has to wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
