/*
 * Reads and writes an AddressDetailsResponse as a JSON object whose one known key, "attributes",
 * goes through a Moshi adapter for LocationData. Unknown keys are skipped when reading, and a null
 * or missing "attributes" throws. Writing rejects a null response and always writes "attributes".
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonErrors

public class AddressDetailsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddressDetailsResponse>() {
  /**
   * Index 0 stands for "attributes"; any other name returns -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val attributesAdapter: JsonAdapter<LocationData> =
      moshi.adapter<LocationData>(LocationData::class.java, emptySet(), "attributes")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AddressDetailsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): AddressDetailsResponse {
    var attributes: LocationData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If "attributes" appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> attributes = attributesAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "attributes", "attributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader in step when unknown keys hold
          // nested data.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the input {"other":1} reaches this line with attributes still null and throws a
    // missing-property error.
    return AddressDetailsResponse(
        attributes = attributes
            ?: throw JsonErrors.missingProperty("attributes", "attributes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AddressDetailsResponse?): Unit =
      toJsonNonNull(writer, value)

  public fun toJsonNonNull(writer: JsonWriter, value: AddressDetailsResponse?) {
    if (value == null) {
      // Null is rejected; use nullSafe to write nullable values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    attributesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
