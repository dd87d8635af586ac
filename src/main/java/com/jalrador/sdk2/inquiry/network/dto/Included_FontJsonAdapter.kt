/*
 * Converts a JSON object with one required "attributes" member to and from Included.Font, passing
 * the nested object to the FontAttributes adapter that Moshi supplies. Reading and writing both
 * use only the option table and that adapter, and both are built once in the constructor.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.ViewEffect

/**
 * Moshi adapter for [Included.Font].
 */
class Included_FontJsonAdapter(moshi: Moshi) :
  JsonAdapter<Included.Font>() {
  private val options = JsonReader.Options.of(
    "attributes"
  )

  private val fontAttributesAdapter =
    moshi.adapter<Included.Font.FontAttributes>(
      Included.Font.FontAttributes::class.java,
      emptySet(),
      "attributes"
    )

  override fun toString() =
    buildString(35) {
      // The capacity of 35 is exactly 21 characters for the prefix, 13 for the type name and 1 for
      // the closing parenthesis.
      append("GeneratedJsonAdapter(").append("Included.Font").append(')')
    }

  override fun fromJson(reader: JsonReader): Included.Font {
    reader.beginObject()
    var _v0: Included.Font.FontAttributes? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here, while a missing key throws at the return below. If
          // the key repeats, the last value read is kept.
          _v0 = fontAttributesAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull(
            "attributes",
            "attributes",
            reader
          )
        }

        -1 -> {
          // selectName returns -1 for any name outside options, so unknown members are dropped
          // along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Included.Font(
      _v0 ?: throw ViewEffect.missingProperty("attributes", "attributes", reader)
    )
  }

  override fun toJson(
      writer: JsonWriter,
      value_: Included.Font?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    fontAttributesAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
