/*
 * Converts Footer objects to and from JSON objects with the keys name, attributes and styles,
 * handing each value to its own Moshi adapter. fromJson accepts the keys in any order and skips
 * unknown ones. It also keeps a bit mask of whether styles appeared. If styles appeared it calls
 * Footer's constructor directly; otherwise it calls the reflective defaults constructor so
 * Footer's own styles default applies. That constructor is looked up once and cached.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import jsonutil.JsonUtil

internal class FooterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Footer>() {

  /**
   * Option indices 0, 1 and 2 select the branches in fromJson, so reordering these names changes
   * which branch handles each key.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("name", "attributes", "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, kotlin.collections.emptySet(), "name")

  private val nullableAttributesAdapter: JsonAdapter<Footer.Attributes?> =
      moshi.adapter<Footer.Attributes?>(Footer.Attributes::class.java, kotlin.collections.emptySet(),
      "attributes")

  private val nullableFooterComponentStyleAdapter:
      JsonAdapter<Footer.FooterComponentStyle?> =
      moshi.adapter<Footer.FooterComponentStyle?>(Footer.FooterComponentStyle::class.java,
      kotlin.collections.emptySet(), "styles")

  /**
   * Filled on the first fromJson call that needs defaults; volatile so threads see the cached
   * lookup, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Footer>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Footer)"

  override fun fromJson(reader: JsonReader): Footer {
    var name: String? = null
    var attributes: Footer.Attributes? = null
    var styles: Footer.FooterComponentStyle? = null
    // Starts with every bit set; only bit 2, for styles, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for name throws at once, while attributes and styles accept null.
        0 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name",
            "name", reader)
        1 -> {
          // Leaves the mask untouched, so attributes is passed exactly as read, or null when
          // absent.
          attributes = nullableAttributesAdapter.fromJson(reader)
        }
        2 -> {
          styles = nullableFooterComponentStyleAdapter.fromJson(reader)
          // $mask's default value is `-1`.
          // $mask needs to unset the 2-bit (4) in 11111111_11111111_11111111_11111011 (-0x5).
          mask0 = mask0 and -0x5
        }
      }
    }
    reader.endObject()
    // Example: styles present gives -1 and -0x5 = -5, the direct path; styles absent leaves -1,
    // the reflective path.
    if (mask0 == -0x5) {
      // All parameters with defaults are set, invoke the constructor directly.
      return Footer(
          name =
              name ?: throw JsonUtil.missingProperty("name", "name", reader),
          attributes = attributes,
          styles = styles)
    } else {
      // At least one parameter is absent, call the constructor with a mask and defaults.
      @Suppress("UNCHECKED_CAST")
      return this.constructorRef ?: run {
        // The parameter types must match Footer's synthetic constructor: the three fields, the int
        // mask, then the marker.
        this.constructorRef = Footer::class.java.getDeclaredConstructor(
            java.lang.String::class.java,
            Footer.Attributes::class.java,
            Footer.FooterComponentStyle::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef!!
      }.newInstance(
          name ?: throw JsonUtil.missingProperty("name", "name", reader),
          attributes,
          styles,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Footer?) {
    if (value_ == null) throw java.lang.NullPointerException("value_ was null! Wrap in " +
        ".nullSafe() to write nullable values.")
    // Every key is written even when attributes or styles is null, leaving null output to the
    // nested adapters.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, value_.attributes)
    writer.name("styles")
    nullableFooterComponentStyleAdapter.toJson(writer, value_.styles)
    writer.endObject()
  }
}
