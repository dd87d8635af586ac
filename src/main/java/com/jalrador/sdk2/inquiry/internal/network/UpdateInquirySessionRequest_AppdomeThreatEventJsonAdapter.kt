/*
 * Reads and writes the threat event nested in UpdateInquirySessionRequest as a flat JSON object of
 * three strings: name, timestamp and reasonData. A single String adapter from Moshi serves all
 * three fields. The Options table fixes which index each key maps to while reading. Every field is
 * required, so fromJson fails on a JSON null or a missing key. Writing emits the three keys in a
 * fixed order.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** @see [UpdateInquirySessionRequest.AppdomeThreatEvent] */
@Suppress("ClassName", "unused")
internal class UpdateInquirySessionRequest_AppdomeThreatEventJsonAdapter(moshi: Moshi) :
  JsonAdapter<UpdateInquirySessionRequest.AppdomeThreatEvent>() {
  /**
   * The order here defines selectName's indices: name is 0, timestamp 1 and reasonData 2.
   * Reordering these keys requires matching changes to the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "timestamp", "reasonData")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun fromJson(reader: JsonReader): UpdateInquirySessionRequest.AppdomeThreatEvent {
    var name: String? = null
    var timestamp: String? = null
    var reasonData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"name":"a","name":"b"} yields name b.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        2 -> reasonData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reasonData",
            "reasonData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-field checks run after endObject, so the whole object is consumed before any
    // error. The error names the first absent field in the order name, timestamp, reasonData.
    return UpdateInquirySessionRequest.AppdomeThreatEvent(
      name = name ?: throw Util.missingProperty("name", "name", reader),
      timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
      reasonData = reasonData ?: throw Util.missingProperty("reasonData", "reasonData", reader)
    )
  }

  fun writeAppdomeThreatEvent(writer: JsonWriter,
      value: UpdateInquirySessionRequest.AppdomeThreatEvent?) {
    // Null is rejected rather than written as JSON null; wrap the adapter with nullSafe to allow
    // it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.name("reasonData")
    stringAdapter.toJson(writer, value.reasonData)
    writer.endObject()
  }

  override fun toJson(writer: JsonWriter,
      value: UpdateInquirySessionRequest.AppdomeThreatEvent?) {
    writeAppdomeThreatEvent(writer, value)
  }

  /**
   * The 68 is only the StringBuilder's initial capacity, not a limit on the result.
   */
  override fun toString(): String = buildString(68) {
    append("GeneratedJsonAdapter(").append("UpdateInquirySessionRequest.AppdomeThreatEvent").append(
        ')')
  }
}
