/*
 * Reads and writes a pending page's title and description as a JSON object through Moshi, with one
 * nullable string adapter for both fields. fromJson matches keys by their index in the options
 * table and skips unknown keys, so any missing field stays null. toJson always writes both keys in
 * a fixed order and throws on a null page.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NextStep_Document_PendingPageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NextStep.Document.PendingPage>() {
  /**
   * Index 0 is title and 1 is description, which the when branches in fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NextStep.Document.PendingPage").append(')')
  }

  override fun fromJson(reader: JsonReader): NextStep.Document.PendingPage {
    var title: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the unknown value keeps the reader on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NextStep.Document.PendingPage(
        title = title,
        description = description
    )
  }

  override fun toJson(writer: JsonWriter, value_: NextStep.Document.PendingPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are always emitted, and a null value is kept or dropped according to the writer's
    // serializeNulls setting.
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
