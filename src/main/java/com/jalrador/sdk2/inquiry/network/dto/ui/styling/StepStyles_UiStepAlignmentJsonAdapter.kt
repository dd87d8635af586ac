/*
 * Converts StepStyles.UiStepAlignment to and from a JSON object with a single "base" key holding a
 * StyleElements.Position, which a nullable Moshi adapter parses and writes. Unknown keys are
 * skipped on input, and a missing "base" leaves the alignment's position null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_UiStepAlignmentJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.UiStepAlignment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * The "base" argument only names the field in Moshi's error messages; it doesn't change how
   * Position is parsed.
   */
  private val nullablePositionAdapter: JsonAdapter<StyleElements.Position?> =
      moshi.adapter(StyleElements.Position::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("StepStyles.UiStepAlignment").append(')')
  }

  public override fun fromJson(reader: JsonReader): StepStyles.UiStepAlignment {
      reader.beginObject()
      var base: StyleElements.Position? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> base = nullablePositionAdapter.fromJson(reader)
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return StepStyles.UiStepAlignment(base)
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.UiStepAlignment?): Unit {
      // Passing null throws; calling nullSafe() on this adapter is the way to write a nullable
      // UiStepAlignment.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("base")
      nullablePositionAdapter.toJson(writer, value_.base)
      writer.endObject()
  }
}
