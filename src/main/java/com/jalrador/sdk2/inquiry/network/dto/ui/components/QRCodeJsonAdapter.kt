/*
 * Converts QRCode to and from JSON with a required "name" string and nullable "attributes" and
 * "styles" objects. fromJson records in a bit mask whether "styles" appeared. If it did, the
 * primary constructor is called; otherwise the Kotlin default-argument constructor is called by
 * reflection, so QRCode's own default for styles applies. That reflected constructor is cached in
 * a volatile field after its first lookup. toJson always writes all three keys.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import jsonutil.ViewEffect
import jsonutil.ViewEffect.missingProperty
import jsonutil.ViewEffect.unexpectedNull

public class QRCodeJsonAdapter(moshi: Moshi) : JsonAdapter<QRCode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes",
      "styles")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableAttributesAdapter: JsonAdapter<QRCode.Attributes?> =
      moshi.adapter(QRCode.Attributes::class.java, emptySet(), "attributes")

  private val nullableQRCodeComponentStyleAdapter: JsonAdapter<QRCode.QRCodeComponentStyle?> =
      moshi.adapter(QRCode.QRCodeComponentStyle::class.java, emptySet(), "styles")

  /**
   * Filled lazily on the first read without "styles"; two threads may both look it up, and either
   * result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<QRCode>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("QRCode").append(')')
   }

  override fun fromJson(reader: JsonReader): QRCode {
    var name: String? = null
    var attributes: QRCode.Attributes? = null
    var styles: QRCode.QRCodeComponentStyle? = null
    // All bits set means every defaultable parameter uses its default; bit 2 (0x4) stands for the
    // third parameter, styles.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> attributes = nullableAttributesAdapter.fromJson(reader)
        2 -> {
          styles = nullableQRCodeComponentStyleAdapter.fromJson(reader)
          // Clearing bit 2 marks styles as given, even if the JSON value was null: -1 and
          // 0xfffffffb gives 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equality holds only if the "styles" key was read. Attributes has no bit, so a missing
    // attributes key just passes null.
    if (mask0 == 0xfffffffb.toInt()) {
      return QRCode(
          name = name ?: throw missingProperty("name", "name", reader),
          attributes = attributes,
          styles = styles
      )
    } else {
      val localConstructorRef = constructorRef
      // The signature is the three properties, then the int mask, then the marker type that the
      // default-argument constructor takes.
      val constructorToUse =
          localConstructorRef ?:
              QRCode::class.java.getDeclaredConstructor(String::class.java,
              QRCode.Attributes::class.java, QRCode.QRCodeComponentStyle::class.java, Int::class.javaPrimitiveType,
              ViewEffect.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // With bit 2 still set, the constructor ignores the null styles argument and uses the
      // declared default; name is still checked for absence first.
      val qrCode = constructorToUse.newInstance(
          name ?: throw missingProperty("name", "name", reader),
          attributes,
          styles,
          mask0,
          /* DefaultConstructorMarker */ null)
      return qrCode
    }
  }

  override fun toJson(writer: JsonWriter, `value`: QRCode?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Keys are written in constructor order, and nullable properties are passed to their adapters
    // as they are.
    writer.name("name")
    stringAdapter.toJson(writer, `value`.name)
    writer.name("attributes")
    nullableAttributesAdapter.toJson(writer, `value`.attributes)
    writer.name("styles")
    nullableQRCodeComponentStyleAdapter.toJson(writer, `value`.styles)
    writer.endObject()
  }
}
