/*
 * Reads and writes StepStyles.StepSecondaryButtonComponentStyle as a JSON object holding "base"
 * and "cancelDialogResume", each a StepCancelButtonComponentStyleContainer converted by one shared
 * nullable Moshi adapter. Parsing leaves any absent key null. Serializing names both fields in
 * that fixed order, whatever their values.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_StepSecondaryButtonComponentStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.StepSecondaryButtonComponentStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base", "cancelDialogResume")

  /**
   * Both fields share this adapter because they have the same type; "base" is only the field name
   * Moshi puts in its error messages.
   */
  private val nullableStepCancelButtonComponentStyleContainerAdapter:
      JsonAdapter<StepStyles.StepCancelButtonComponentStyleContainer?> =
      moshi.adapter(StepStyles.StepCancelButtonComponentStyleContainer::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("StepStyles.StepSecondaryButtonComponentStyle").append(')')
  }

  public override fun fromJson(reader: JsonReader): StepStyles.StepSecondaryButtonComponentStyle {
      reader.beginObject()
      var base: StepStyles.StepCancelButtonComponentStyleContainer? = null
      var cancelDialogResume: StepStyles.StepCancelButtonComponentStyleContainer? = null
      while (reader.hasNext()) {
        // Index -1 means the name is not in options; 0 and 1 follow the order "base",
        // "cancelDialogResume".
        when (reader.selectName(options)) {
          0 -> base = nullableStepCancelButtonComponentStyleContainerAdapter.fromJson(reader)
          1 ->
              cancelDialogResume = nullableStepCancelButtonComponentStyleContainerAdapter.fromJson(reader)
          -1 -> {
            // skipName must come before skipValue so the reader moves past the unknown key and
            // then its whole value, nested objects included.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return StepStyles.StepSecondaryButtonComponentStyle(base, cancelDialogResume)
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.StepSecondaryButtonComponentStyle?): Unit {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("base")
      nullableStepCancelButtonComponentStyleContainerAdapter.toJson(writer, value_.base)
      writer.name("cancelDialogResume")
      nullableStepCancelButtonComponentStyleContainerAdapter.toJson(writer, value_.cancelDialogResume)
      writer.endObject()
  }
}
