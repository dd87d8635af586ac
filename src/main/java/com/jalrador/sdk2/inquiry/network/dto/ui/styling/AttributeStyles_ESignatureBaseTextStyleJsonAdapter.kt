/*
 * Converts between a JSON object and AttributeStyles.ESignatureBaseTextStyle, whose single field
 * base goes through a Moshi adapter for TextBasedComponentStyle. That adapter is fetched once in
 * the constructor and serves both directions. fromJson reads names until the object ends, keeps
 * only "base" and builds the style, while toJson writes an object holding just "base".
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBaseTextStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureBaseTextStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableTextBasedComponentStyleAdapter: JsonAdapter<TextBasedComponentStyle?> =
      moshi.adapter(TextBasedComponentStyle::class.java, emptySet(),
      "base")

  /**
   * The 61 passed to buildString matches the result length: 21 prefix characters, 39 for the type
   * name and one parenthesis.
   */
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBaseTextStyle").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureBaseTextStyle {
    var base: TextBasedComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // This runs only once hasNext reports no further names, so it consumes the closing brace
    // before the style is constructed.
    reader.endObject()
    return AttributeStyles.ESignatureBaseTextStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureBaseTextStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableTextBasedComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
