/*
 * Serializes ClickableStackAlignmentStyle as a one-key JSON object, passing the "base" value
 * through a Position adapter built once in the constructor. fromJson expects the reader to be at
 * the start of an object, loops over every name until the object ends and returns a new style, and
 * toJson writes the same shape back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackAlignmentStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackAlignmentStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> = moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  /**
   * 66 is the exact length: 21 for the prefix, 44 for the type name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackAlignmentStyle").append(')') 
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackAlignmentStyle {
    reader.beginObject()
    var base: StyleElements.Position? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object has to be closed here so that the reader is left just past this value for
    // whatever called the adapter.
    reader.endObject()
    return AttributeStyles.ClickableStackAlignmentStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackAlignmentStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullablePositionAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
