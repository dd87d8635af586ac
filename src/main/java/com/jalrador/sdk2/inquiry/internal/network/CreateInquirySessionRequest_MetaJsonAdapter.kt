/*
 * Converts CreateInquirySessionRequest.Meta to and from a JSON object keyed by "inquiryId", which
 * must be present. Unlike the Data adapter, it uses no mask and no reflected defaults constructor.
 * Reading fails if the key is missing or null, and writing emits only that key.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import jsonutil.JsonUtil
import kotlin.collections.emptySet

class CreateInquirySessionRequest_MetaJsonAdapter(moshi: Moshi) : JsonAdapter<CreateInquirySessionRequest.Meta>() {
    private val options: JsonReader.Options = JsonReader.Options.of("inquiryId")
    private val inquiryIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "inquiryId")

    override fun fromJson(reader: JsonReader): CreateInquirySessionRequest.Meta = reader.run {
        var inquiryId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    inquiryId = inquiryIdAdapter.fromJson(reader)
                    if (inquiryId == null) {
                        // An explicit JSON null is rejected here, separately from a missing key,
                        // which is checked after the loop.
                        throw JsonUtil.unexpectedNull("inquiryId", "inquiryId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If inquiryId never appeared, the reader reports a missing property instead of building
        // an object.
        return@run CreateInquirySessionRequest.Meta(
            inquiryId = inquiryId ?: throw JsonUtil.missingProperty("inquiryId", "inquiryId",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateInquirySessionRequest.Meta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            writer.beginObject()
            writer.name("inquiryId")
            inquiryIdAdapter.toJson(writer, value_.inquiryId)
            writer.endObject()
        } 
    }

    override fun toString(): String = StringBuilder(54)
            .append("GeneratedJsonAdapter(").append("CreateInquirySessionRequest.Meta").append(')')
            .toString()
}
