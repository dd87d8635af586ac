/*
 * Converts a StepStyles.StepBackgroundImageNameContainer to and from a JSON object with one
 * optional "localName" string. The string itself is read and written by a String adapter taken
 * from the Moshi instance. Reading matches names against a prebuilt options table and discards
 * unknown members, while writing always emits "localName", even when it is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class StepStyles_StepBackgroundImageNameContainerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StepStyles.StepBackgroundImageNameContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("localName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "localName")

  /**
   * The buffer size 65 equals the finished text's length: 21 characters of prefix, 43 of type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("StepStyles.StepBackgroundImageNameContainer").append(')') }

  override fun fromJson(reader: JsonReader): StepStyles.StepBackgroundImageNameContainer {
    var localName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and if the key never appears, localName
        // stays null.
        0 -> localName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StepStyles.StepBackgroundImageNameContainer(
        localName = localName
    )
  }

  override fun toJson(writer: JsonWriter, value_: StepStyles.StepBackgroundImageNameContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("localName")
    nullableStringAdapter.toJson(writer, value_.localName)
    writer.endObject()
  }
}
