/*
 * Converts LocalImage to and from JSON with Moshi by handing each of the three fields to its own
 * adapter taken from the supplied Moshi instance. Reading matches keys by their index in options
 * and records in a bit mask whether "styles" appeared. That mask decides between the plain
 * constructor and a reflective defaults constructor, which is cached in constructorRef. Writing
 * emits all three keys every time, passing null values to their adapters.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage.Attributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.LocalImageComponentStyle
import java.lang.reflect.Constructor

internal class LocalImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocalImage>() {
  /**
   * Key order matters: selectName returns the position in this list, so 0, 1 and 2 in fromJson
   * must stay aligned with name, attributes and styles.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes",
      "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAttributesAdapter: JsonAdapter<Attributes?> =
      moshi.adapter(Attributes::class.java, emptySet(), "attributes")

  private val nullableLocalImageComponentStyleAdapter:
      JsonAdapter<LocalImageComponentStyle?> = moshi.adapter(LocalImageComponentStyle::class.java,
      emptySet(), "styles")

  /**
   * The defaults constructor is looked up the first time it is needed and reused afterwards.
   * Volatile makes a stored value visible to other threads; two threads racing may each look it
   * up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<LocalImage>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LocalImage").append(')')
    }

  override fun fromJson(reader: JsonReader): LocalImage {
    var name: String? = null
    var attributes: Attributes? = null
    var styles: LocalImageComponentStyle? = null
    // All bits start set, meaning every defaulted parameter is missing. Bit 2 (value 4) belongs to
    // styles, the third parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for name fails here, while a missing name key fails later, when the object
          // is constructed.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          attributes = nullableAttributesAdapter.fromJson(reader)
        }
        2 -> {
          styles = nullableLocalImageComponentStyleAdapter.fromJson(reader)
          // Clearing bit 2 marks styles as supplied, even when its JSON value is null. For
          // example, -1 and 0xfffffffb gives -5.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed and ignored, so extra server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -5 means styles was present. When it is absent, the mask stays -1, and the
    // synthetic constructor substitutes the declared Kotlin default for styles.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LocalImage(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          attributes = attributes,
          styles = styles
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<LocalImage> =
        this.constructorRef ?:
          LocalImage::class.java.getDeclaredConstructor(String::class.java, Attributes::class.java,
              LocalImageComponentStyle::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          attributes,
          styles,
          mask0,
          null
      ) as LocalImage
    }
  }

  override fun toJson(writer: JsonWriter, value: LocalImage?) {
    if (value == null) {
      // Null handling is left to the nullSafe() wrapper, so this adapter rejects null values
      // outright.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value.attributes)
    writer.name("styles")
    nullableLocalImageComponentStyleAdapter.toJson(writer, value.styles)
    writer.endObject()
  }
}
