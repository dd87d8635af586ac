/*
 * Converts OneTimeLinkCodeResponse to and from JSON with Moshi, recognising a single "meta" key
 * whose value is handled by the Moshi adapter for Metadata. Reading walks the object's keys and
 * skips every other name and value. Writing always emits the "meta" name and passes the
 * possibly-null meta value to metaAdapter.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OneTimeLinkCodeResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<OneTimeLinkCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meta")

  private val metaAdapter: JsonAdapter<Metadata?> = moshi.adapter<Metadata?>(Metadata::class.java,
        emptySet(), "meta")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OneTimeLinkCodeResponse").append(')') }

  @Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER", "UNUSED_ANONYMOUS_PARAMETER")
  override fun fromJson(reader: JsonReader): OneTimeLinkCodeResponse {
    var meta: Metadata? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, 0 for "meta", or -1 for any other key. An
      // unknown key must have both its name and its value skipped so the reader is left on the
      // next name.
      when (reader.selectName(options)) {
          0 -> {
              meta = metaAdapter.fromJson(reader)
          }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // A missing "meta" key is accepted and yields meta = null. A repeated key keeps the last value
    // read.
    return OneTimeLinkCodeResponse(
        meta = meta
    )
  }

  override fun toJson(writer: JsonWriter, value_: OneTimeLinkCodeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }
}
