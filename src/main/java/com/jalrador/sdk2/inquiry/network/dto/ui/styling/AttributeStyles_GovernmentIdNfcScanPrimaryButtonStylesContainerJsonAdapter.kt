/*
 * Reads and writes AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer as a JSON
 * object whose only recognised key, "base", holds a ButtonSubmitComponentStyle. That style is
 * handled by a Moshi adapter obtained once at construction and used in both directions. The shape
 * of the button style itself is therefore whatever Moshi resolves for ButtonSubmitComponentStyle.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_GovernmentIdNfcScanPrimaryButtonStylesContainerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter: JsonAdapter<ButtonSubmitComponentStyle?> =
      moshi.adapter(ButtonSubmitComponentStyle::class.java, emptySet(), "base")

  /**
   * 85 is the exact output length: 21 + 63 + 1.
   */
  public override fun toString(): String =
      buildString(85) {
          append("GeneratedJsonAdapter(")
          append("AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer {
    var base: ButtonSubmitComponentStyle? = null
    reader.beginObject()
    while(reader.hasNext()) {
      // Unknown keys are consumed and dropped rather than failing the parse.
      when(reader.selectName(options)) {
        0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer(
      base = base
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.GovernmentIdNfcScanPrimaryButtonStylesContainer?) {
    // A null top-level value is rejected here; callers that need nulls must wrap this adapter with
    // nullSafe(), as the message says.
    if (value_ == null) throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("base")
    // The key is written even when base is null, leaving null handling to the nested adapter and
    // the writer.
    nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
