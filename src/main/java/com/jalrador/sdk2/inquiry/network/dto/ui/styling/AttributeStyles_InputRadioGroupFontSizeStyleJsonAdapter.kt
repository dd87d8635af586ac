package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Same shape as the font family adapter, but each of the three keys holds a Measurement that may
 * be null.
 */
public class AttributeStyles_InputRadioGroupFontSizeStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupFontSizeStyle>() {
  /**
   * selectName returns the position in this list, so reordering these strings changes which field
   * each branch fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description",
      "error")

  /**
   * A single nullable adapter serves all three fields because they share one type.
   */
  private val nullableMeasurementAdapter: JsonAdapter<StyleElements.Measurement?> =
      moshi.adapter(StyleElements.Measurement::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupFontSizeStyle")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupFontSizeStyle {
    var base: StyleElements.Measurement? = null
    var description: StyleElements.Measurement? = null
    var error: StyleElements.Measurement? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            base = nullableMeasurementAdapter.fromJson(reader)
        1 ->
            description = nullableMeasurementAdapter.fromJson(reader)
        2 ->
            error = nullableMeasurementAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupFontSizeStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputRadioGroupFontSizeStyle?) {
    // Callers that may pass null must wrap this adapter with nullSafe() instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys come out in a fixed order, and null fields still produce explicit null entries.
    writer.beginObject()
    writer.name("base")
    nullableMeasurementAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableMeasurementAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableMeasurementAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
