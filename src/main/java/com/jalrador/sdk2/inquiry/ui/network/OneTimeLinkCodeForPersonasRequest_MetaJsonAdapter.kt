/*
 * Reads and writes the meta object of OneTimeLinkCodeForPersonasRequest as JSON with Moshi, and
 * passes the nested transitionParams value to the TransitionParams adapter obtained from the Moshi
 * instance. Reading requires transitionParams to be present and non-null, and unknown keys are
 * skipped. Writing emits transitionParams as the only field.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OneTimeLinkCodeForPersonasRequest_MetaJsonAdapter(moshi: Moshi) :
    JsonAdapter<OneTimeLinkCodeForPersonasRequest.Meta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("transitionParams")

  private val transitionParamsAdapter: JsonAdapter<OneTimeLinkCodeForPersonasRequest.TransitionParams> =
      moshi.adapter(OneTimeLinkCodeForPersonasRequest.TransitionParams::class.java, emptySet(),
      "transitionParams")

  override fun fromJson(reader: JsonReader): OneTimeLinkCodeForPersonasRequest.Meta {
    var transitionParams: OneTimeLinkCodeForPersonasRequest.TransitionParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "transitionParams", its index in options, and -1 for any other
      // key; a repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        // A JSON null value throws unexpectedNull here, while an absent key is caught after the
        // loop by missingProperty.
        0 -> transitionParams = transitionParamsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("transitionParams", "transitionParams", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OneTimeLinkCodeForPersonasRequest.Meta(
        transitionParams = transitionParams ?: throw Util.missingProperty("transitionParams",
            "transitionParams", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OneTimeLinkCodeForPersonasRequest.Meta?) {
    // A null Meta throws before any JSON is written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transitionParams")
    transitionParamsAdapter.toJson(writer, value.transitionParams)
    writer.endObject()
  }

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("OneTimeLinkCodeForPersonasRequest.Meta").append(')') }
}
