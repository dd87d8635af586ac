/*
 * Converts a selfie-step image style container to and from a JSON object with a single "base" key,
 * handing the nested value to Moshi's nullable LocalImageComponentStyle adapter in both
 * directions.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_SelfieStepImageLocalStyleContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.SelfieStepImageLocalStyleContainer>() {
  /**
   * selectName returns 0 for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableLocalImageComponentStyleAdapter:
      JsonAdapter<LocalImageComponentStyle?> = moshi.adapter<LocalImageComponentStyle?>(LocalImageComponentStyle::class.java,
      emptySet(), "base")

  public override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("StepStyles.SelfieStepImageLocalStyleContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): StepStyles.SelfieStepImageLocalStyleContainer {
    reader.beginObject()
    var base: LocalImageComponentStyle? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped, name and value, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null gives null, and if "base" repeats, the last value wins.
        0 -> base = nullableLocalImageComponentStyleAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A missing "base" key leaves base null.
    return StepStyles.SelfieStepImageLocalStyleContainer(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.SelfieStepImageLocalStyleContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The "base" name is written even when base is null.
    writer.name("base")
    nullableLocalImageComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
