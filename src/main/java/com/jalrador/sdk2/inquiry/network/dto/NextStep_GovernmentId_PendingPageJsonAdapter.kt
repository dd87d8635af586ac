/*
 * Converts PendingPage objects to and from JSON objects with two required string fields, title and
 * description. fromJson matches each key against the options table, stores the value, then builds
 * the object, throwing if a value is null or absent; toJson writes both fields in fixed order
 * through the one string adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import moshiutil.Util

class NextStep_GovernmentId_PendingPageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NextStep.GovernmentId.PendingPage>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is title, 1 is description.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title",
      "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NextStep.GovernmentId.PendingPage").append(')') }

  override fun fromJson(reader: JsonReader): NextStep.GovernmentId.PendingPage {
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for any key not in options, so extra keys are skipped rather than
      // rejected.
      when (reader.selectName(this.options)) {
        0 -> {
          title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key never seen stays null and throws missingProperty here; a repeated key keeps its last
    // value.
    return NextStep.GovernmentId.PendingPage(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NextStep.GovernmentId.PendingPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    this.stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
