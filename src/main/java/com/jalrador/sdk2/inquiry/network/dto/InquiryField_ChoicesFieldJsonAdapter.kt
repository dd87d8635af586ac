/*
 * Maps InquiryField.ChoicesField to and from a JSON object in which "value" is a nullable string
 * and "type" is a string that may be omitted. During decoding, _mask0 records whether "type"
 * arrived. That result decides between a direct constructor call and a cached, reflectively found
 * constructor that takes the mask. Encoding emits both keys in a fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.ViewEffect
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [InquiryField.ChoicesField].
 */
class InquiryField_ChoicesFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InquiryField.ChoicesField>() {
  /**
   * This field caches the reflective lookup across calls. Because it is volatile, another thread
   * can see a constructor once it has been stored.
   */
  @Volatile
  private var constructorRef: Constructor<InquiryField.ChoicesField>? = null

  private val options = JsonReader.Options.of(
    "value",
    "type"
  )

  private val nullableStringAdapter = moshi.adapter<String?>(
    String::class.java,
    emptySet(),
    "value"
  )

  private val stringAdapter = moshi.adapter<String>(
    String::class.java,
    emptySet(), "type"
  )

  override fun toString(): String = buildString(47) {
    // The capacity of 47 matches 21 + 25 + 1 characters of output.
    append("GeneratedJsonAdapter(").append("InquiryField.ChoicesField").append(')')
  }

  override fun fromJson(reader: JsonReader): InquiryField.ChoicesField {
    reader.beginObject()
    var _v0: String? = null
    var _v1: String? = null
    // Bits still set mark parameters left to their default values
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null or missing "value" simply leaves _v0 null. No mask bit tracks it.
        0 -> _v0 = nullableStringAdapter.fromJson(reader)
        1 -> {
          // A JSON null for "type" throws, whereas an absent "type" falls through to the default
          // path.
          _v1 = stringAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull("type", "type", reader)
          _mask0 = _mask0 and -3
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if "type" was read, the mask goes from -1 to -3 and the direct call is taken.
    // If "type" is missing, the mask stays -1 and the reflective constructor is used.
    return if (_mask0 == -3) {
      InquiryField.ChoicesField(_v0, _v1 as String)
    } else {
      // Defaults are filled in by the synthetic constructor taking the mask
      val localConstructor: Constructor<InquiryField.ChoicesField> =
        this.constructorRef ?: InquiryField.ChoicesField::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          ViewEffect.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // The final null argument occupies the marker slot in the constructor's signature.
      localConstructor.newInstance(_v0, _v1, _mask0, null)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: InquiryField.ChoicesField?
  ) {
    // Nullable values must go through the nullSafe wrapper instead of this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
