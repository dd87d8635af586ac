/*
 * Maps InquiryField.IntegerField to and from a JSON object with a nullable integer under "value"
 * and a required string under "type". Unknown keys are skipped and a null type is rejected. The
 * constructor used depends on whether "type" was present: the direct one when it was, otherwise a
 * default-argument constructor found by reflection on first need and kept in a volatile field for
 * later calls. toJson rejects a null object and writes both keys.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ViewEffect
import java.lang.reflect.Constructor

internal class InquiryField_IntegerFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InquiryField.IntegerField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType,
        emptySet(), "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

  	@Volatile
  	private var constructorRef: Constructor<InquiryField.IntegerField>? = null

    override fun toString(): String {
    	// Capacity 47 equals the length of the built text: 21 + 25 + 1 characters.
    	return StringBuilder(47)
      		.append("GeneratedJsonAdapter(").append("InquiryField.IntegerField").append(')')
      		.toString()
    }

    override fun fromJson(reader: JsonReader): InquiryField.IntegerField {
        
        reader.beginObject()
        var value_: Int? = null
		var type_: String? = null
		var mask0 = -1
        while (reader.hasNext()) {
          	when (reader.selectName(options)) {
		          0 -> {
		            // A missing or null value leaves value_ null and the mask unchanged.
		            value_ = nullableIntAdapter.fromJson(reader)
		          }
		          1 -> {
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
      	// Example: an object with both keys gives mask -3 (0xfffffffd) and takes the direct
      	// constructor, while an object with only "value" leaves mask -1 and takes the reflective
      	// path.
      	if (mask0 == 0xfffffffd.toInt()) {
		    return InquiryField.IntegerField(value_, type_ as String)
		}
		var constructorRef = this.constructorRef
      	if (constructorRef == null) {
        	// Concurrent first calls may each look this up; the last write to the field wins.
        	constructorRef = InquiryField.IntegerField::class.java.getDeclaredConstructor(Int::class.javaObjectType,String::class.java,Int::class.javaPrimitiveType,ViewEffect.defaultConstructorMarker)
                							.also { this.constructorRef = it }
       	}
       	val result = constructorRef.newInstance(value_,type_,mask0, null)
       	return result
    }

    override fun toJson(writer: JsonWriter, value_: InquiryField.IntegerField?) {
        if (value_ == null) {
	      	throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
	    		}
	    		writer.beginObject()
	    writer.name("value")
	    nullableIntAdapter.toJson(writer, value_.value)
	    writer.name("type")
	    stringAdapter.toJson(writer, value_.type)
	    writer.endObject()
    }
}
