/*
 * Converts a GovernmentIdStepFillColor to and from a JSON object with three optional color
 * entries: "base", "governmentIdSelectOptionIcon" and "capturePageHintIcon". One nullable
 * SimpleElementColor adapter is taken from Moshi at construction and reads and writes all three
 * values. fromJson matches keys against the options table, and toJson writes the same three names
 * in the same order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements.SimpleElementColor

internal class StepStyles_GovernmentIdStepFillColorJsonAdapter(moshi: Moshi) : JsonAdapter<StepStyles.GovernmentIdStepFillColor>() {
  /**
   * The capacity 58 is the exact length of the result: 21 for the prefix, 36 for the type name and
   * 1 for the parenthesis.
   */
  public override fun toString(): String = StringBuilder(58).append("GeneratedJsonAdapter(")
      .append("StepStyles.GovernmentIdStepFillColor").append(')').toString()

  /**
   * selectName returns a key's position in this list, so this order must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: Options = Options.of("base", "governmentIdSelectOptionIcon",
      "capturePageHintIcon")

  private val nullableSimpleElementColorAdapter: JsonAdapter<SimpleElementColor?> =
      moshi.adapter(SimpleElementColor::class.java, emptySet(), "base")

  override fun fromJson(reader: JsonReader): StepStyles.GovernmentIdStepFillColor {
    var base: SimpleElementColor? = null
    var governmentIdSelectOptionIcon: SimpleElementColor? = null
    var capturePageHintIcon: SimpleElementColor? = null
    reader.beginObject()
    // A key missing from the input leaves its variable null, and a repeated key keeps the last
    // value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableSimpleElementColorAdapter.fromJson(reader)
        1 -> governmentIdSelectOptionIcon = nullableSimpleElementColorAdapter.fromJson(reader)
        2 -> capturePageHintIcon = nullableSimpleElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping only the name would leave its value to be read as the next key, so the value
          // is consumed here too.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.GovernmentIdStepFillColor(
        base = base,
        governmentIdSelectOptionIcon = governmentIdSelectOptionIcon,
        capturePageHintIcon = capturePageHintIcon
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.GovernmentIdStepFillColor?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSimpleElementColorAdapter.toJson(writer, value_.base)
    writer.name("governmentIdSelectOptionIcon")
    nullableSimpleElementColorAdapter.toJson(writer, value_.governmentIdSelectOptionIcon)
    writer.name("capturePageHintIcon")
    nullableSimpleElementColorAdapter.toJson(writer, value_.capturePageHintIcon)
    writer.endObject()
  }
}
