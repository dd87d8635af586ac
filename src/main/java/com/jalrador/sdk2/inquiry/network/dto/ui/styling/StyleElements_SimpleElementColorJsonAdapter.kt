/*
 * Maps a SimpleElementColor to a JSON object with a single "base" key and back, delegating that
 * key's value to a SimpleElementColorValue adapter looked up from the Moshi instance at
 * construction. fromJson walks all keys, keeps "base" and skips any others, then builds the result
 * even when "base" is missing. toJson emits the object with "base" whatever its value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

public class StyleElements_SimpleElementColorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.SimpleElementColor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The third argument gives the property name Moshi uses when reporting problems with this
   * delegate.
   */
  private val nullableSimpleElementColorValueAdapter: JsonAdapter<StyleElements.SimpleElementColorValue?> =
      moshi.adapter(StyleElements.SimpleElementColorValue::class.java, emptySet(), "base")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): StyleElements.SimpleElementColor {
    var base: StyleElements.SimpleElementColorValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A later duplicate "base" replaces the earlier value, and an explicit JSON null leaves
        // base null.
        0 -> base = nullableSimpleElementColorValueAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.SimpleElementColor(
        base = base
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: StyleElements.SimpleElementColor?) {
    // Null input is rejected instead of being written as JSON null, so nulls must be handled by a
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorValueAdapter.toJson(writer, value_.base)
    writer.endObject()
  }

  /**
   * The capacity 54 matches the fixed output length, 21 + 32 + 1, so the builder never grows.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("StyleElements.SimpleElementColor").append(')')
    }
}
