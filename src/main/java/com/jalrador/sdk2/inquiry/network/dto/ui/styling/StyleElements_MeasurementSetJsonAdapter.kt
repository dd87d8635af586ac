/*
 * Converts a MeasurementSet to and from a JSON object whose only recognized key is "base", handing
 * that nested value to a SizeSet adapter taken from the Moshi instance passed to the constructor.
 * Reading scans every key, keeps the "base" value and discards the rest; writing always names
 * "base", even when its value is null.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

public class StyleElements_MeasurementSetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StyleElements.MeasurementSet>() {
  /**
   * Index 0 returned by selectName below corresponds to "base", so adding a key here needs a
   * matching branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableSizeSetAdapter: JsonAdapter<StyleElements.SizeSet?> =
      moshi.adapter(StyleElements.SizeSet::class.java, emptySet(), "base")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): StyleElements.MeasurementSet {
    var base: StyleElements.SizeSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null gives null here, and a repeated "base" key overwrites the earlier value.
        0 -> base = nullableSizeSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "base" never appeared, the object is still built, with base left null.
    return StyleElements.MeasurementSet(
        base = base
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: StyleElements.MeasurementSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableSizeSetAdapter.toJson(writer, value_.base)
    writer.endObject()
  }

  public override fun toString(): String = buildString(50) {
      // The capacity 50 is 21 characters of prefix, plus 28 for the type name, plus 1 for the
      // closing parenthesis.
      append("GeneratedJsonAdapter(").append("StyleElements.MeasurementSet").append(')')
    }
}
