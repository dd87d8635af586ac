/*
 * Reads and writes InquiryField.BooleanField as a JSON object with a nullable boolean "value" and
 * a string "type" that may be left out. Decoding tracks in a bit mask whether "type" was read. It
 * then calls either the primary constructor or a default-filling constructor that is found by
 * reflection and cached in a volatile field. Encoding writes both keys every time.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.ViewEffect
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [InquiryField.BooleanField].
 */
class InquiryField_BooleanFieldJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InquiryField.BooleanField>() {
  /**
   * The constructor is looked up on first use and then reused. Threads that race on the first call
   * may each look it up, and the last one to store it wins.
   */
  @Volatile
  private var constructorRef: Constructor<InquiryField.BooleanField>? = null

  private val options = JsonReader.Options.of(
    "value",
    "type"
  )

  private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
    Boolean::class.javaObjectType,
    emptySet(), "value"
  )

  private val stringAdapter = moshi.adapter<String>(
    String::class.java,
    emptySet(),
    "type"
  )

  override fun toString() =
    buildString(47) {
      // 47 = 21 for the prefix + 25 for "InquiryField.BooleanField" + 1 for the closing
      // parenthesis.
      append("GeneratedJsonAdapter(").append("InquiryField.BooleanField").append(')')
    }

  override fun fromJson(reader: JsonReader): InquiryField.BooleanField {
    reader.beginObject()
    var _v0: Boolean? = null
    var _v1: String? = null
    // Bits still set mark parameters left to their default values
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key and an explicit null both leave _v0 null, and neither changes the mask.
        0 -> _v0 = nullableBooleanAdapter.fromJson(reader)
        1 -> {
          _v1 = stringAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull("type", "type", reader)
          // -1 and -3 clears the bit worth 2 and leaves binary ...11111101, which is -3. This is
          // the only assignment that changes the mask.
          _mask0 = _mask0 and -3
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -3 means "type" was present, so the constructor is called directly. Otherwise the
    // mask is still -1 and _v1 is null, so the reflective path runs.
    return if (_mask0 == -3) {
      InquiryField.BooleanField(
        _v0,
        _v1 as String
      )
    } else {
      // Defaults are filled in by the synthetic constructor taking the mask
      val localConstructor: Constructor<InquiryField.BooleanField> =
        this.constructorRef ?: InquiryField.BooleanField::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          ViewEffect.DEFAULT_CONSTRUCTOR_MARKER
        )
        .also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and _mask0 tells the constructor which
      // arguments to replace with defaults.
      localConstructor.newInstance(
        _v0,
        _v1,
        _mask0,
        null
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: InquiryField.BooleanField?
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableBooleanAdapter.toJson(
      writer,
      value_.value
    )
    // "type" is always written through the non-null adapter because the property read back is
    // non-null.
    writer.name("type")
    stringAdapter.toJson(
      writer,
      value_.type
    )
    writer.endObject()
  }
}
