/*
 * Converts an AddressAutocompleteRequest to and from a JSON object whose only known key is "meta",
 * passing the nested value to a Moshi adapter for Meta. Reading walks the object, keeps the "meta"
 * value, skips every other key, and fails if "meta" is null or missing. Writing needs a non-null
 * request and always writes "meta".
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.JsonErrors

public class AddressAutocompleteRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddressAutocompleteRequest>() {
  /**
   * selectName returns 0 for "meta" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meta")

  private val metaAdapter: JsonAdapter<AddressAutocompleteRequest.Meta> =
      moshi.adapter<AddressAutocompleteRequest.Meta>(AddressAutocompleteRequest.Meta::class.java,
      emptySet(), "meta")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AddressAutocompleteRequest").append(')') }

  public override fun fromJson(reader: JsonReader): AddressAutocompleteRequest {
    var meta: AddressAutocompleteRequest.Meta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated "meta" key replaces the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        0 -> meta = metaAdapter.fromJson(reader)
            ?: throw JsonErrors.unexpectedNull("meta", "meta", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Calling skipValue after skipName also consumes nested objects or arrays under unknown
          // keys, so the next hasNext call starts at a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "meta" throws here, after the object is closed, so no partial request is returned.
    return AddressAutocompleteRequest(
        meta = meta ?: throw JsonErrors.missingProperty("meta", "meta", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AddressAutocompleteRequest?):
      Unit = toJsonNonNull(writer, value)

  public fun toJsonNonNull(writer: JsonWriter, value: AddressAutocompleteRequest?) {
    if (value == null) {
      // Null is rejected here; nullable values need this adapter wrapped in nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meta")
    metaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }
}
