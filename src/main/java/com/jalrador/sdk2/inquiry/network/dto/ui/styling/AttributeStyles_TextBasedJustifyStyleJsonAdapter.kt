/*
 * Reads and writes AttributeStyles.TextBasedJustifyStyle as a JSON object whose only recognized
 * key, "base", holds a StyleElements.Position handled by the Moshi adapter looked up in the
 * constructor. Parsing walks the object's entries, keeps the value for "base" and discards the
 * rest, while writing emits that key and delegates its value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.Position

public class AttributeStyles_TextBasedJustifyStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttributeStyles.TextBasedJustifyStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<Position?> = moshi.adapter(Position::class.java,
      emptySet(), "base")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.TextBasedJustifyStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.TextBasedJustifyStyle {
    var base: Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue drops its whole
          // value, including any nested object or array, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.TextBasedJustifyStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.TextBasedJustifyStyle?) {
    // Throws instead of writing JSON null, so callers that want null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
