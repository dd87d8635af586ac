/*
 * Converts AttributeStyles.ESignaturePrimaryButtonStylesContainer to and from a JSON object keyed
 * by "base". The nested value is delegated to a ButtonSubmitComponentStyle adapter obtained from
 * Moshi at construction. On read, a selectName loop keeps "base" and skips everything else; on
 * write, the single key is emitted.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignaturePrimaryButtonStylesContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignaturePrimaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter:
      JsonAdapter<ButtonSubmitComponentStyle?> =
      moshi.adapter<ButtonSubmitComponentStyle?>(ButtonSubmitComponentStyle::class.java, emptySet(),
      "base")

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.ESignaturePrimaryButtonStylesContainer?) {
    // Passing a null container throws immediately, before anything is written to the writer.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  /**
   * The capacity of 76 matches the output exactly: 21 characters of prefix, 54 of type name and 1
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(")
          .append("AttributeStyles.ESignaturePrimaryButtonStylesContainer").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignaturePrimaryButtonStylesContainer {
    var base: ButtonSubmitComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The delegate adapter reads the entire nested value, so the loop resumes at the next key.
        0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Closing the object here keeps the reader balanced for whatever code reads the surrounding
    // JSON.
    reader.endObject()
    return com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignaturePrimaryButtonStylesContainer(
      base
    )
  }
}
