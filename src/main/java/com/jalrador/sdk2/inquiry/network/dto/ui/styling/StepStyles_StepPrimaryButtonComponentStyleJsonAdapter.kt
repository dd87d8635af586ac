/*
 * Converts StepStyles.StepPrimaryButtonComponentStyle to and from a JSON object with the keys
 * "base" and "cancelDialogClose", both handled by one nullable Moshi adapter for
 * StepSubmitButtonComponentStyleContainer. fromJson matches each name against a fixed options list
 * and leaves missing keys null. toJson names both keys every time and passes their values, null or
 * not, to that adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_StepPrimaryButtonComponentStyleJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.StepPrimaryButtonComponentStyle>() {
  /**
   * selectName returns the position in this list, so 0 is "base" and 1 is "cancelDialogClose"; the
   * when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "cancelDialogClose")

  private val nullableStepSubmitButtonComponentStyleContainerAdapter:
      JsonAdapter<StepStyles.StepSubmitButtonComponentStyleContainer?> =
      moshi.adapter(StepStyles.StepSubmitButtonComponentStyleContainer::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("StepStyles.StepPrimaryButtonComponentStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): StepStyles.StepPrimaryButtonComponentStyle {
      reader.beginObject()
      var base: StepStyles.StepSubmitButtonComponentStyleContainer? = null
      var cancelDialogClose: StepStyles.StepSubmitButtonComponentStyleContainer? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A repeated key overwrites the earlier value.
          0 -> base = nullableStepSubmitButtonComponentStyleContainerAdapter.fromJson(reader)
          1 ->
              cancelDialogClose = nullableStepSubmitButtonComponentStyleContainerAdapter.fromJson(reader)
          -1 -> {
            // Unrecognised keys are skipped, name and value alike, so extra fields in the input
            // don't fail parsing.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return StepStyles.StepPrimaryButtonComponentStyle(base, cancelDialogClose)
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.StepPrimaryButtonComponentStyle?): Unit {
      // Null is refused here; wrapping this adapter with nullSafe() handles null before this
      // method runs.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("base")
      nullableStepSubmitButtonComponentStyleContainerAdapter.toJson(writer, value_.base)
      writer.name("cancelDialogClose")
      nullableStepSubmitButtonComponentStyleContainerAdapter.toJson(writer, value_.cancelDialogClose)
      writer.endObject()
  }
}
