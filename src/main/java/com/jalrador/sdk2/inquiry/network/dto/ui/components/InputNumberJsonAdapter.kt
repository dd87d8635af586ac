/*
 * Converts InputNumber objects to and from JSON through Moshi, handing each of the three fields to
 * a delegate adapter built once in the constructor. Reading walks the object's keys, matches each
 * against a fixed option list by index, and builds the InputNumber only after endObject. Writing
 * emits the name, attributes and styles keys in that fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle
import util.ViewEffect

class InputNumberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InputNumber>() {
  /**
   * The order here sets the indexes selectName returns (0 name, 1 attributes, 2 styles), which the
   * when branches in fromJson depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes", "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAttributesAdapter: JsonAdapter<InputNumber.Attributes?> =
      moshi.adapter(InputNumber.Attributes::class.java, emptySet(), "attributes")

  private val nullableInputTextBasedComponentStyleAdapter:
      JsonAdapter<InputTextBasedComponentStyle?> = moshi.adapter(InputTextBasedComponentStyle::class.java,
      emptySet(), "styles")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InputNumber").append(')') }

  override fun fromJson(reader: JsonReader): InputNumber {
    var name: String? = null
    var attributes: InputNumber.Attributes? = null
    var styles: InputTextBasedComponentStyle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for name fails here at once, before the object is finished.
        0 -> name = stringAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull("name", "name",
            reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        2 -> styles = nullableInputTextBasedComponentStyleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the key and its value lets extra fields in the payload pass without
          // failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name key that never appeared throws here, while absent attributes or styles stay null. If
    // a key repeats, the last value read wins.
    return InputNumber(
        name = name ?: throw ViewEffect.missingProperty("name", "name", reader),
        attributes = attributes,
        styles = styles
    )
  }

  override fun toJson(writer: JsonWriter, value_: InputNumber?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("styles")
    nullableInputTextBasedComponentStyleAdapter.toJson(writer, value_.styles)
    writer.endObject()
  }
}
