/*
 * Converts StepStyles.CombinedStepAlignment to and from a JSON object with a single optional
 * "pendingPage" key, handing that key's value to Moshi's adapter for StyleElements.Position in
 * both directions.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("BooleanLiteralArgument", "LongLine", "MaxLineLength")
class StepStyles_CombinedStepAlignmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StepStyles.CombinedStepAlignment>() {
  /**
   * selectName matches against this list, so it returns 0 for "pendingPage" and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pendingPage")

  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "pendingPage")

  /**
   * The capacity of 54 is the exact length: 21 for the prefix, 32 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("StepStyles.CombinedStepAlignment").append(')')
    }

  override fun fromJson(reader: JsonReader): StepStyles.CombinedStepAlignment {
    // Stays null when the key is absent; if the key appears more than once, the last value read
    // wins.
    var pendingPage: StyleElements.Position? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pendingPage = nullablePositionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.CombinedStepAlignment(
        pendingPage = pendingPage
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.CombinedStepAlignment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // The key is always emitted, even when pendingPage is null.
    writer.name("pendingPage")
    nullablePositionAdapter.toJson(writer, value_.pendingPage)
    writer.endObject()
  }
}
