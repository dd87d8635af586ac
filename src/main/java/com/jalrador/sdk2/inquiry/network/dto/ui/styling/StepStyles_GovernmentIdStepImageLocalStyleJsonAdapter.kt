/*
 * Converts a GovernmentIdStepImageLocalStyle to and from a JSON object whose only recognised key,
 * "illustration", holds a nested container object. The nested object goes to whatever adapter
 * Moshi returns for GovernmentIdStepImageLocalStyleContainer. Decoding
 * {"illustration":{"base":...}} passes through this adapter and then the container adapter.
 * Unknown keys at this level are skipped.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles.GovernmentIdStepImageLocalStyleContainer

internal class StepStyles_GovernmentIdStepImageLocalStyleJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.GovernmentIdStepImageLocalStyle>() {
  /**
   * The capacity 64 is 21 + 42 + 1, the exact length of the returned string.
   */
  public override fun toString(): String = StringBuilder(64).append("GeneratedJsonAdapter(")
      .append("StepStyles.GovernmentIdStepImageLocalStyle").append(')').toString()

  private val options: Options = Options.of("illustration")

  private val nullableGovernmentIdStepImageLocalStyleContainerAdapter:
      JsonAdapter<GovernmentIdStepImageLocalStyleContainer?> = moshi.adapter(StepStyles.GovernmentIdStepImageLocalStyleContainer::class.java, emptySet(), "illustration")

  override fun fromJson(reader: JsonReader): StepStyles.GovernmentIdStepImageLocalStyle {
    var illustration: GovernmentIdStepImageLocalStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter consumes the whole illustration value, which leaves the reader at the
        // next key of this object.
        0 -> illustration = nullableGovernmentIdStepImageLocalStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.GovernmentIdStepImageLocalStyle(
        illustration = illustration
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.GovernmentIdStepImageLocalStyle?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output holds only the "illustration" key, so a round trip drops any unknown keys the
    // input had.
    writer.beginObject()
    writer.name("illustration")
    nullableGovernmentIdStepImageLocalStyleContainerAdapter.toJson(writer, value_.illustration)
    writer.endObject()
  }
}
