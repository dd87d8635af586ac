/*
 * Converts PrivacyPolicy.Attributes to and from a JSON object whose only field is a required
 * "text" string. fromJson matches each key against the options table, skips unknown keys, and
 * fails if text is null or absent; toJson writes that single key and refuses a null value.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ViewEffect.missingProperty
import jsonutil.ViewEffect.unexpectedNull

public class PrivacyPolicy_AttributesJsonAdapter(moshi: Moshi) :
    JsonAdapter<PrivacyPolicy.Attributes>() {
  /**
   * Index 0 from selectName means the key is "text"; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(), "text")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PrivacyPolicy.Attributes").append(')')
   }

  override fun fromJson(reader: JsonReader): PrivacyPolicy.Attributes {
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while a missing key fails later at construction.
        0 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrivacyPolicy.Attributes(
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PrivacyPolicy.Attributes?) {
    if (`value` == null) {
      // Callers needing null output must use the nullSafe wrapper, which handles null before
      // reaching this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, `value`.text)
    writer.endObject()
  }
}
