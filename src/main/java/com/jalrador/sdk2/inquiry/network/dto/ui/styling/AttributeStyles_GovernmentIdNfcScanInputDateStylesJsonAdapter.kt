/*
 * Converts AttributeStyles.GovernmentIdNfcScanInputDateStyles to and from a JSON object with a
 * single "base" key. The value of that key is handed to the Moshi adapter for
 * GovernmentIdNfcScanInputDateStylesContainer. That nested adapter is built once in the
 * constructor and shared by fromJson and toJson, each of which walks exactly one object.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanInputDateStylesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.GovernmentIdNfcScanInputDateStyles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableGovernmentIdNfcScanInputDateStylesContainerAdapter:
      JsonAdapter<AttributeStyles.GovernmentIdNfcScanInputDateStylesContainer?> =
      moshi.adapter(AttributeStyles.GovernmentIdNfcScanInputDateStylesContainer::class.java,
      emptySet(), "base")

  /**
   * The capacity 72 is the exact length of the result: 21 characters of prefix, 50 of type name
   * and one closing parenthesis.
   */
  public override fun toString(): String =
      buildString(72) {
          append("GeneratedJsonAdapter(")
          append("AttributeStyles.GovernmentIdNfcScanInputDateStyles")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.GovernmentIdNfcScanInputDateStyles {
    var base: AttributeStyles.GovernmentIdNfcScanInputDateStylesContainer? = null
    reader.beginObject()
    while(reader.hasNext()) {
      // selectName gives 0 for "base" and -1 for any other key, whose name and value are both
      // skipped so the reader stays aligned; a repeated "base" overwrites the earlier one.
      when(reader.selectName(options)) {
        0 -> base = nullableGovernmentIdNfcScanInputDateStylesContainerAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "base" key leaves base null.
    return AttributeStyles.GovernmentIdNfcScanInputDateStyles(
      base = base
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.GovernmentIdNfcScanInputDateStyles?) {
    if (value_ == null) throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("base")
    nullableGovernmentIdNfcScanInputDateStylesContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
