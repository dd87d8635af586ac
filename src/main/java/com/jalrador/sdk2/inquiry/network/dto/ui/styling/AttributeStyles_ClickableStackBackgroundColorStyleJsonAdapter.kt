/*
 * Converts ClickableStackBackgroundColorStyle between its Kotlin form and a JSON object keyed by
 * "base", and a ComplexElementColor adapter from Moshi handles that single field in both
 * directions. The class holds only two values, both set at construction and never changed: the
 * options table and the nested adapter.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackBackgroundColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackBackgroundColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> = moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  public override fun toString(): String = buildString(72) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBackgroundColorStyle").append(')') 
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackBackgroundColorStyle {
    reader.beginObject()
    // Filled in by the loop, this is left null both when the key is absent and when the nested
    // adapter returns null.
    var base: StyleElements.ComplexElementColor? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> base = this.nullableComplexElementColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AttributeStyles.ClickableStackBackgroundColorStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackBackgroundColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The name is written whether or not base is null, and a null base is passed straight to the
    // nested adapter to write.
    writer.name("base")
    this.nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
