/*
 * Converts a StepStyles.StepBackgroundImageStyle to and from a JSON object whose only recognized
 * member, "base", holds a StepBackgroundImageStyleContainer. The nested object is handled by
 * whatever adapter Moshi supplies for that container type, so this class only walks the outer
 * object. Unknown names are skipped while reading, and "base" is always written, null or not.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepBackgroundImageStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StepStyles.StepBackgroundImageStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableStepBackgroundImageStyleContainerAdapter:
      JsonAdapter<StepStyles.StepBackgroundImageStyleContainer?> =
      moshi.adapter(StepStyles.StepBackgroundImageStyleContainer::class.java, emptySet(),
      "base")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("StepStyles.StepBackgroundImageStyle").append(')') }

  override fun fromJson(reader: JsonReader): StepStyles.StepBackgroundImageStyle {
    var base: StepStyles.StepBackgroundImageStyleContainer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "base" appears twice the later value wins, and if it is absent, base stays null.
        0 -> base = nullableStepBackgroundImageStyleContainerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.StepBackgroundImageStyle(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.StepBackgroundImageStyle?) {
    if (value_ == null) {
      // A null top-level value fails here rather than producing JSON null, so callers that need
      // null support must wrap this adapter first.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableStepBackgroundImageStyleContainerAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
