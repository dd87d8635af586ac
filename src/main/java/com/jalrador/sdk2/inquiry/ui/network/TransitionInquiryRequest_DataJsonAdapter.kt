/*
 * Converts TransitionInquiryRequest.Data to and from a JSON object whose only recognised key is
 * "attributes". The nested value is delegated to the Moshi adapter for
 * TransitionInquiryRequest.Attributes. Unlike a nullable field, attributes is required: reading
 * fails if the key is absent or its value is null, and any other key is skipped.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiutil.Util

internal class TransitionInquiryRequest_DataJsonAdapter(moshi: Moshi) :
        JsonAdapter<TransitionInquiryRequest.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<TransitionInquiryRequest.Attributes> =
        moshi.adapter<TransitionInquiryRequest.Attributes>(TransitionInquiryRequest.Attributes::class.java,
        emptySet(), "attributes")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TransitionInquiryRequest.Data").append(')') }

  @Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): TransitionInquiryRequest.Data {
    var attributes: TransitionInquiryRequest.Attributes? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              // An explicit JSON null for "attributes" fails at once through Util.unexpectedNull,
              // instead of falling through to the missing-key check after the loop.
              attributes = attributesAdapter.fromJson(reader)
              if (attributes == null) {
                  throw Util.unexpectedNull("attributes", "attributes", reader)
              }
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // If attributes is still null here, the key never appeared, so Util.missingProperty is thrown.
    // A repeated key keeps the last value read.
    return TransitionInquiryRequest.Data(
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitionInquiryRequest.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // attributes is written unconditionally, so the output object always has exactly one key.
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
