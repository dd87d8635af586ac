/*
 * Converts UpdateInquirySessionRequest to and from a JSON object whose only key is "data". The
 * nested value goes through a Moshi adapter for the Data type, which is looked up once at
 * construction. Reading keeps the "data" value and skips every other key. Writing always emits
 * exactly that one key.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @see [UpdateInquirySessionRequest] */
@Suppress("ClassName", "unused")
internal class UpdateInquirySessionRequestJsonAdapter(moshi: Moshi) :
  JsonAdapter<UpdateInquirySessionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  private val dataAdapter: JsonAdapter<UpdateInquirySessionRequest.Data> =
    moshi.adapter(UpdateInquirySessionRequest.Data::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): UpdateInquirySessionRequest {
    var data: UpdateInquirySessionRequest.Data? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "data" and -1 for any other key, so unrecognized fields are
      // skipped instead of failing the parse.
      when (reader.selectName(options)) {
        0 -> data =
          dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent "data" key fails here as a missing property, while an explicit JSON null has
    // already failed inside the loop.
    return UpdateInquirySessionRequest(
      data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  fun writeRequest(writer: JsonWriter, value: UpdateInquirySessionRequest?) {
    // A null request is rejected, so callers that must write null need the nullSafe wrapper around
    // this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter, value: UpdateInquirySessionRequest?) {
    writeRequest(writer, value)
  }

  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(").append("UpdateInquirySessionRequest").append(')')
  }
}
