/*
 * Converts AttributeStyles.ESignatureSecondaryButtonStylesContainer to and from a JSON object with
 * one "base" key. That key's value is read and written by a ButtonCancelComponentStyle adapter
 * created once from Moshi. Other keys in the input are consumed and discarded, so extra fields do
 * not cause a failure.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureSecondaryButtonStylesContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureSecondaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The field name "base" is given to Moshi for use in error messages, and no qualifier
   * annotations are applied.
   */
  private val nullableButtonCancelComponentStyleAdapter:
      JsonAdapter<ButtonCancelComponentStyle?> =
      moshi.adapter<ButtonCancelComponentStyle?>(ButtonCancelComponentStyle::class.java,
      emptySet(), "base")

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.ESignatureSecondaryButtonStylesContainer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableButtonCancelComponentStyleAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  /**
   * The capacity of 78 is 21 + 56 + 1; "Secondary" is two letters longer than "Primary", which
   * gives 78 here against 76 for the primary container.
   */
  public override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(")
          .append("AttributeStyles.ESignatureSecondaryButtonStylesContainer").append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureSecondaryButtonStylesContainer {
    // This stays null unless a "base" key is read; a repeated key keeps its last value.
    var base: ButtonCancelComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableButtonCancelComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped after the name; skipping only the name would leave the
          // reader pointing at a value where a name is expected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureSecondaryButtonStylesContainer(
      base
    )
  }
}
