/*
 * Converts a GovernmentIdStepImageLocalStyleContainer to and from a JSON object with one optional
 * "base" entry. The entry's value is handed to a LocalImageComponentStyle adapter taken from Moshi
 * at construction. Any other key in the input is discarded.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StepStyles_GovernmentIdStepImageLocalStyleContainerJsonAdapter(moshi: Moshi) :
    JsonAdapter<StepStyles.GovernmentIdStepImageLocalStyleContainer>() {
  /**
   * The capacity 73 is a 21-character prefix, plus the 51-character type name, plus 1 for the
   * parenthesis, so the builder never grows.
   */
  public override fun toString(): String =
      StringBuilder(73).append("GeneratedJsonAdapter(")
          .append("StepStyles.GovernmentIdStepImageLocalStyleContainer").append(')').toString()

  private val options: Options = Options.of("base")

  private val nullableLocalImageComponentStyleAdapter: JsonAdapter<LocalImageComponentStyle?> =
      moshi.adapter(LocalImageComponentStyle::class.java, emptySet(), "base")

  override fun fromJson(reader: JsonReader):
      StepStyles.GovernmentIdStepImageLocalStyleContainer {
    var base: LocalImageComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Input {"base": {...}, "extra": 1} yields a container with base set, and "extra" goes to
        // the -1 branch; an empty object yields base = null.
        0 -> base = nullableLocalImageComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.GovernmentIdStepImageLocalStyleContainer(
        base = base
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: StepStyles.GovernmentIdStepImageLocalStyleContainer?): Unit {
    // fromJson always returns a container, but this method refuses a null one; the "base" name is
    // written even when value_.base is null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableLocalImageComponentStyleAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
