/*
 * Maps ButtonBasedWidthStyle onto a JSON object with one meaningful key, "base", whose value is
 * parsed and written by a Measurement adapter requested from Moshi with no qualifier annotations.
 * Any other key is read past and dropped, so it does not survive a read-then-write round trip.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ButtonBasedWidthStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ButtonBasedWidthStyle>() {
  /**
   * selectName returns 0 for "base" and -1 for any other name, and these are the only two cases
   * fromJson handles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> = moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ButtonBasedWidthStyle").append(')') 
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ButtonBasedWidthStyle {
    reader.beginObject()
    // Stays null when the object has no "base" key, so {} yields ButtonBasedWidthStyle(base =
    // null).
    var base: StyleElements.Measurement? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ButtonBasedWidthStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ButtonBasedWidthStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
