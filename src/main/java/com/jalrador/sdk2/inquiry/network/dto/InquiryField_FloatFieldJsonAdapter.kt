/*
 * Converts InquiryField.FloatField to and from a JSON object whose "value" key holds a nullable
 * float and whose "type" key holds a required string, each handled by an adapter taken from Moshi
 * once at construction. fromJson tracks the keys it saw in a bit mask and then calls either the
 * plain constructor or a cached reflective default-argument constructor; toJson writes value
 * before type.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ViewEffect
import java.lang.reflect.Constructor

internal class InquiryField_FloatFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InquiryField.FloatField>() {
    /**
     * selectName returns 0 for "value" and 1 for "type", so this order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float>(Float::class.javaObjectType,
        emptySet(), "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

    @Volatile
  	private var constructorRef: Constructor<InquiryField.FloatField>? = null

    override fun toString(): String {
	    return StringBuilder(45)
	      .append("GeneratedJsonAdapter(").append("InquiryField.FloatField").append(')')
	      .toString()
    }

    override fun fromJson(reader: JsonReader): InquiryField.FloatField {
        
        reader.beginObject()
        var value_: Float? = null
      	var type_: String? = null
      	// All bits set; only reading "type" clears bit 1, since -1 and 0xfffffffd gives
      	// 0xfffffffd.
      	var mask0 = -1
        while (reader.hasNext()) {
          	when (reader.selectName(options)) {
          						0 -> {
									value_ = nullableFloatAdapter.fromJson(reader)
								}
								1 -> {
									// A JSON null for type fails here instead of reaching the
									// constructor, and a repeated key simply overwrites the
									// earlier value.
									type_ = stringAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull("type", "type", reader)
								  	mask0 = mask0 and 0xfffffffd.toInt()
								}
								-1 -> {
			                		reader.skipName()
						            reader.skipValue()
				            	}
		          	}
        }
        reader.endObject()
      	if (mask0 == 0xfffffffd.toInt()) {
		    return InquiryField.FloatField(value_, type_ as String)
		}
		var constructorRef = this.constructorRef
      	if (constructorRef == null) {
        	constructorRef = InquiryField.FloatField::class.java.getDeclaredConstructor(Float::class.javaObjectType,String::class.java,Int::class.javaPrimitiveType,ViewEffect.defaultConstructorMarker)
                							.also { this.constructorRef = it }
       	}
       	// When "type" was absent the mask is still -1, which tells the constructor to use defaults
       	// for the flagged arguments.
       	val result = constructorRef.newInstance(value_,type_,mask0, null)
       	return result
    }

    override fun toJson(writer: JsonWriter, value_: InquiryField.FloatField?) {
	    if (value_ == null) {
	      	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	    			}
	    writer.beginObject()
	    writer.name("value")
	    nullableFloatAdapter.toJson(writer, value_.value)
	    writer.name("type")
	    stringAdapter.toJson(writer, value_.type)
	    writer.endObject()
  	}
}
