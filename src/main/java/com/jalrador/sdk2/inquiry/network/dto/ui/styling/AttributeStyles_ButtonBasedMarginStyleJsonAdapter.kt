/*
 * Converts ButtonBasedMarginStyle to and from a JSON object with one key, "base", whose value is
 * handed to a MeasurementSet adapter fetched from the Moshi instance at construction. Reading and
 * writing share the options table and that nested adapter, and neither keeps state between calls,
 * so one instance can serve any number of calls.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ButtonBasedMarginStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ButtonBasedMarginStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter(StyleElements.MeasurementSet::class.java, emptySet(), "base")

  /**
   * Capacity 60 is exact: 21 characters of prefix, 38 for the type name and one for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedMarginStyle").append(')') 
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedMarginStyle {
    reader.beginObject()
    var base: StyleElements.MeasurementSet? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName has to run before
          // skipValue discards the value, nested objects included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedMarginStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedMarginStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
