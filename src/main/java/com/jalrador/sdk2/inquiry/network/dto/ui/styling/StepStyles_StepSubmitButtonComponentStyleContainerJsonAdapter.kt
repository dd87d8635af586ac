/*
 * Maps StepStyles.StepSubmitButtonComponentStyleContainer to and from a JSON object whose only
 * known key is "base", a ButtonSubmitComponentStyle converted by a nullable Moshi adapter. Other
 * keys are skipped when reading. Writing always names "base" and hands its value, possibly null,
 * to that adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_StepSubmitButtonComponentStyleContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.StepSubmitButtonComponentStyleContainer>() {
  /**
   * With a single entry, selectName yields 0 for "base" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableButtonSubmitComponentStyleAdapter: JsonAdapter<ButtonSubmitComponentStyle?> =
      moshi.adapter(ButtonSubmitComponentStyle::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("StepStyles.StepSubmitButtonComponentStyleContainer").append(')')
  }

  public override fun fromJson(reader: JsonReader): StepStyles.StepSubmitButtonComponentStyleContainer {
      reader.beginObject()
      var base: ButtonSubmitComponentStyle? = null
      // An empty object yields a container whose base is null.
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> base = nullableButtonSubmitComponentStyleAdapter.fromJson(reader)
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return StepStyles.StepSubmitButtonComponentStyleContainer(base)
  }

  public override fun toJson(writer: JsonWriter, value_: StepStyles.StepSubmitButtonComponentStyleContainer?): Unit {
      // This adapter does not accept null itself; callers that need nullable values go through
      // nullSafe().
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("base")
      nullableButtonSubmitComponentStyleAdapter.toJson(writer, value_.base)
      writer.endObject()
  }
}
