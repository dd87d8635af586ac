package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes the object with the keys "base", "description" and "error", each holding a
 * FontName that may be null.
 */
public class AttributeStyles_InputRadioGroupFontFamilyStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttributeStyles.InputRadioGroupFontFamilyStyle>() {
  /**
   * The order here fixes the indices returned by selectName, so 0, 1 and 2 below must match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("base", "description",
      "error")

  private val nullableFontNameAdapter: JsonAdapter<StyleElements.FontName?> =
      moshi.adapter(StyleElements.FontName::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.InputRadioGroupFontFamilyStyle")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.InputRadioGroupFontFamilyStyle {
    var base: StyleElements.FontName? = null
    var description: StyleElements.FontName? = null
    var error: StyleElements.FontName? = null
    reader.beginObject()
    // If a key appears twice, the later value wins; a missing key leaves its field null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            base = nullableFontNameAdapter.fromJson(reader)
        1 ->
            description = nullableFontNameAdapter.fromJson(reader)
        2 ->
            error = nullableFontNameAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.InputRadioGroupFontFamilyStyle(
        base = base,
        description = description,
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: AttributeStyles.InputRadioGroupFontFamilyStyle?) {
    // Only a null top-level object throws; null fields inside it are written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three keys are always written, even when their value is null.
    writer.name("base")
    nullableFontNameAdapter.toJson(writer, value_.base)
    writer.name("description")
    nullableFontNameAdapter.toJson(writer, value_.description)
    writer.name("error")
    nullableFontNameAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
