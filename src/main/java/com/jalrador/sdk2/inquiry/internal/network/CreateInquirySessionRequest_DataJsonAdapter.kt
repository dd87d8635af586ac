/*
 * Converts CreateInquirySessionRequest.Data to and from a JSON object whose only recognised key is
 * "type". Reading records in a bit mask whether "type" appeared. It then builds the object with
 * the plain constructor, or, if the key was absent, through a reflected defaults constructor
 * cached on the adapter. Writing always emits the single "type" key.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import jsonutil.JsonUtil
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class CreateInquirySessionRequest_DataJsonAdapter(moshi: Moshi) : JsonAdapter<CreateInquirySessionRequest.Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorCache: Constructor<CreateInquirySessionRequest.Data>? = null

    override fun fromJson(reader: JsonReader): CreateInquirySessionRequest.Data = reader.run {
        var type: String? = null
        // All bits set means no parameter has been supplied yet; bit 0 stands for type.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    if (type == null) {
                        throw JsonUtil.unexpectedNull("type", "type", reader)
                    }
                    // Clearing bit 0 records that type was supplied, turning -1 into -0x2.
                    mask0 = mask0 and -0x2
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x2 means type was read, so the ordinary constructor is used and type!! cannot fail.
        if (mask0 == -0x2) {
          return@run CreateInquirySessionRequest.Data(type = type!!, )
        } else {
            // Otherwise type is absent, so this uses the synthetic Kotlin defaults constructor.
            // Its mask argument still has bit 0 set, which tells it to use the declared default
            // for type. The constructor is cached in a volatile field, and concurrent first calls
            // may each look it up before one stores it.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<CreateInquirySessionRequest.Data> = this@CreateInquirySessionRequest_DataJsonAdapter.constructorCache
                    ?: CreateInquirySessionRequest.Data::class.java.getDeclaredConstructor(String::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this@CreateInquirySessionRequest_DataJsonAdapter.constructorCache = it
                    }
            return@run localConstructor.newInstance(type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CreateInquirySessionRequest.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            writer.beginObject()
            writer.name("type")
            typeAdapter.toJson(writer, value_.type)
            writer.endObject()
        } 
    }

    override fun toString(): String = StringBuilder(54)
            .append("GeneratedJsonAdapter(").append("CreateInquirySessionRequest.Data").append(')')
            .toString()
}
