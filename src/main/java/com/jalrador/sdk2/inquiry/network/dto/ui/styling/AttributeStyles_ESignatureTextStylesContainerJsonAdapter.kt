/*
 * Converts AttributeStyles.ESignatureTextStylesContainer to and from a JSON object whose one known
 * key, dialogText, holds an AttributeStyles.ESignatureBaseTextStyle. A nested adapter that Moshi
 * supplies at construction reads and writes that value. fromJson ignores other keys and returns
 * dialogText as null when the key is absent, while toJson always writes the key.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttributeStyles_ESignatureTextStylesContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureTextStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dialogText")

  private val eSignatureBaseTextStyleAdapter: JsonAdapter<AttributeStyles.ESignatureBaseTextStyle?> =
      moshi.adapter(AttributeStyles.ESignatureBaseTextStyle::class.java, emptySet(), "dialogText")

  /**
   * The capacity of 67 is the exact length of the built string: 21 for the prefix, 45 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureTextStylesContainer").append(')')
  }

  override fun fromJson(reader: JsonReader): AttributeStyles.ESignatureTextStylesContainer {
    var dialogText: AttributeStyles.ESignatureBaseTextStyle? = null
    reader. beginObject()
    while (reader. hasNext()) {
      when (reader. selectName(options)) {
        0 -> dialogText = eSignatureBaseTextStyleAdapter. fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader. skipName()
          reader. skipValue()
        }
      }
    }
    reader. endObject()
    return AttributeStyles.ESignatureTextStylesContainer(
        dialogText = dialogText)
  }

  /**
   * A null root value throws instead of writing JSON null, so callers that need null must use the
   * nullSafe() wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: AttributeStyles.ESignatureTextStylesContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer. beginObject()
    writer. name("dialogText")
    eSignatureBaseTextStyleAdapter. toJson(writer, value_.dialogText)
    writer. endObject()
  }
}
