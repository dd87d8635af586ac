/*
 * Reads and writes ClickableStackBorderColorStyle as a JSON object with the single key "base",
 * whose value is handled by a ComplexElementColor adapter from Moshi. fromJson builds the style
 * only after the whole object has been consumed, and toJson checks for null first, then writes
 * beginObject, the "base" pair and endObject in that order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.styling

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

public class AttributeStyles_ClickableStackBorderColorStyleJsonAdapter(moshi: Moshi) : JsonAdapter<AttributeStyles.ClickableStackBorderColorStyle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("base")

  /**
   * Requested with an empty annotation set, so Moshi resolves the plain ComplexElementColor
   * adapter with no qualifier.
   */
  private val nullableComplexElementColorAdapter: JsonAdapter<StyleElements.ComplexElementColor?> = moshi.adapter(StyleElements.ComplexElementColor::class.java, emptySet(), "base")

  /**
   * Capacity 68 matches the output exactly: 21 prefix characters, 46 for the type name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("AttributeStyles.ClickableStackBorderColorStyle").append(')') 
  }

  public override fun fromJson(reader: JsonReader): AttributeStyles.ClickableStackBorderColorStyle {
    reader.beginObject()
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
    return AttributeStyles.ClickableStackBorderColorStyle(
        base = base,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AttributeStyles.ClickableStackBorderColorStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("base")
    this.nullableComplexElementColorAdapter.toJson(writer, value_.base)
    writer.endObject()
  }
}
