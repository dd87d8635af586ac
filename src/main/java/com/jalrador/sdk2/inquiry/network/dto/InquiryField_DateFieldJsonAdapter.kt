/*
 * Serializes InquiryField.DateField as a JSON object holding a nullable string "value" and a
 * string "type" that may be omitted. When reading, clearing one bit of _mask0 shows that "type"
 * was seen. A mask of -3 leads to the ordinary constructor, and any other value leads to a
 * reflectively resolved constructor that is cached after its first lookup. Writing outputs both
 * properties unconditionally.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import util.ViewEffect
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [InquiryField.DateField].
 */
class InquiryField_DateFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InquiryField.DateField>() {
  /**
   * The cached constructor starts as null and is set the first time "type" is missing from the
   * input.
   */
  @Volatile
  private var constructorRef: Constructor<InquiryField.DateField>? = null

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
    String::class.java, emptySet(), "type"
  )

  override fun toString() = buildString(44) {
    // The capacity of 44 covers 21 + 22 ("InquiryField.DateField") + 1 characters.
    append("GeneratedJsonAdapter(").append("InquiryField.DateField").append(')')
  }

  override fun fromJson(reader: JsonReader): InquiryField.DateField {
    reader.beginObject()
    var _v0: String? = null
    var _v1: String? = null
    // Bits still set mark parameters left to their default values
    var _mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The date is kept as the raw string. This adapter does not parse or check it.
        0 -> _v0 = nullableStringAdapter.fromJson(reader)
        1 -> {
          _v1 = stringAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull("type", "type", reader)
          // AND with -3 turns -1 into -3. Applying it again when "type" repeats leaves -3
          // unchanged, and the last string read wins.
          _mask0 = _mask0 and -3
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 can only come from reading "type", so _v1 is non-null here and the cast cannot fail.
    return if (_mask0 == -3) {
      InquiryField.DateField(_v0, _v1 as String)
    } else {
      // Defaults are filled in by the synthetic constructor taking the mask
      val localConstructor: Constructor<InquiryField.DateField> =
        this.constructorRef ?: InquiryField.DateField::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          ViewEffect.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // newInstance receives _v1 as null together with the mask of -1.
      localConstructor.newInstance(_v0, _v1, _mask0, null)
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: InquiryField.DateField?
  ) {
    // A null value throws instead of writing a JSON null.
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
