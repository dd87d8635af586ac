/*
 * Reads and writes a Position as a JSON object holding one "base" key, whose value goes to the
 * PositionType adapter supplied by the given Moshi. Decoding accepts missing, null and unknown
 * keys, leaving base null when "base" is absent. Encoding writes the key every time, so whether a
 * null base shows up in output depends on the writer's serializeNulls setting.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

public class StyleElements_PositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.Position>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionTypeAdapter: JsonAdapter<StyleElements.PositionType?> =
      moshi.adapter(StyleElements.PositionType::class.java, emptySet(), "base")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): StyleElements.Position {
    var base: StyleElements.PositionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionTypeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown structured fields are
          // dropped without upsetting the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StyleElements.Position(
        base = base
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: StyleElements.Position?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionTypeAdapter.toJson(writer, value_.base)
    writer.endObject()
  }

  /**
   * The capacity 44 is 21 prefix characters, plus 22 for "StyleElements.Position", plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StyleElements.Position").append(')')
    }
}
