/*
 * Converts AttributeStyles.ESignatureBorderWidthStyle to and from a JSON object holding one "base"
 * key. The value under that key is read and written by a StyleElements.MeasurementSet adapter
 * created once from Moshi. Keys other than "base" are skipped when reading.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class AttributeStyles_ESignatureBorderWidthStyleJsonAdapter(moshi: Moshi) :
    JsonAdapter<AttributeStyles.ESignatureBorderWidthStyle>() {
  /**
   * The key is encoded in advance so that selectName returns 0 for "base" and -1 for any other
   * name, without allocating strings.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementSetAdapter: JsonAdapter<StyleElements.MeasurementSet?> =
      moshi.adapter<StyleElements.MeasurementSet?>(StyleElements.MeasurementSet::class.java,
      emptySet(), "base")

  public override fun toJson(writer: JsonWriter, value: AttributeStyles.ESignatureBorderWidthStyle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    nullableMeasurementSetAdapter.toJson(writer, value.base)
    writer.endObject()
  }

  /**
   * The capacity of 64 is 21 prefix characters, plus 42 for the type name, plus 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ESignatureBorderWidthStyle")
          .append(')')
      }

  public override fun fromJson(
    reader: JsonReader,
  ): AttributeStyles.ESignatureBorderWidthStyle {
    // This is left null if the object has no "base" key, so an empty object produces an instance
    // with a null base.
    var base: StyleElements.MeasurementSet? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> base = nullableMeasurementSetAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is built only after the whole JSON object has been consumed.
    reader.endObject()
    return com.jalrador.sdk2.inquiry.network.dto.ui.styling.AttributeStyles.ESignatureBorderWidthStyle(
      base
    )
  }
}
