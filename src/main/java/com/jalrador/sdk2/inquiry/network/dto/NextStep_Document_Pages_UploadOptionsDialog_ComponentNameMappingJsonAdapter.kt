/*
 * Converts the upload-options dialog's button name mapping between a JSON object and its Kotlin
 * class using Moshi. fromJson reads each key, matches it by position against the options table and
 * reads its value with one shared nullable string adapter. toJson writes the four keys back in a
 * fixed order. Both directions depend on the options order matching the when branches.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NextStep_Document_Pages_UploadOptionsDialog_ComponentNameMappingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping>() {
  /**
   * selectName returns the index of a matched name here, so reordering these names without
   * changing the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "buttonFilePicker", "buttonPhotoLibrary",
      "buttonCamera", "buttonCancel")

  /**
   * One adapter reads and writes all four fields and accepts JSON null, so any button value may be
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "buttonFilePicker")

  override fun toString(): String = buildString(86) {
      append("GeneratedJsonAdapter(").append("NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping").append(')')
  }

  override fun fromJson(reader: JsonReader): NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping {
    var buttonFilePicker: String? = null
    var buttonPhotoLibrary: String? = null
    var buttonCamera: String? = null
    var buttonCancel: String? = null
    reader.beginObject()
    // A key missing from the input leaves its variable null, and a key that repeats keeps the last
    // value read.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> buttonFilePicker = nullableStringAdapter.fromJson(reader)
        1 -> buttonPhotoLibrary = nullableStringAdapter.fromJson(reader)
        2 -> buttonCamera = nullableStringAdapter.fromJson(reader)
        3 -> buttonCancel = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown value must also be consumed, or the next selectName would land on it
          // instead of on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping(
        buttonFilePicker = buttonFilePicker,
        buttonPhotoLibrary = buttonPhotoLibrary,
        buttonCamera = buttonCamera,
        buttonCancel = buttonCancel
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: NextStep.Document.Pages.UploadOptionsDialog.ComponentNameMapping?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null; whether a null pair appears in the output
    // depends on the writer's serializeNulls setting.
    writer.name("buttonFilePicker")
    nullableStringAdapter.toJson(writer, value_.buttonFilePicker)
    writer.name("buttonPhotoLibrary")
    nullableStringAdapter.toJson(writer, value_.buttonPhotoLibrary)
    writer.name("buttonCamera")
    nullableStringAdapter.toJson(writer, value_.buttonCamera)
    writer.name("buttonCancel")
    nullableStringAdapter.toJson(writer, value_.buttonCancel)
    writer.endObject()
  }
}
