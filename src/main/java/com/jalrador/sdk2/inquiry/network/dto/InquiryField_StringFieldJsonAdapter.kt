/*
 * Serializes InquiryField.StringField as a JSON object of a nullable string "value" and a required
 * string "type", using two String adapters from Moshi that differ only in null handling. fromJson
 * reads keys in any order, notes in mask0 whether "type" arrived, and builds the result either
 * directly or through a reflectively found default-argument constructor cached across calls;
 * toJson emits both keys.
 */
package com.jalrador.sdk2.inquiry.network.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.ViewEffect
import java.lang.reflect.Constructor

internal class InquiryField_StringFieldJsonAdapter(moshi: Moshi) : JsonAdapter<InquiryField.StringField>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "type")

  	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")

  	@Volatile
  	private var constructorRef: Constructor<InquiryField.StringField>? = null

    override fun toString(): String {
    	// 46 is the exact length of the result: 21 + 24 + 1 characters.
    	return StringBuilder(46)
      		.append("GeneratedJsonAdapter(").append("InquiryField.StringField").append(')')
      		.toString()
    }

    override fun fromJson(reader: JsonReader): InquiryField.StringField {
        reader.beginObject()
        var value_: String? = null
      	var type_: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
          	when (reader.selectName(options)) {
		          	0 -> {
			            value_ = nullableStringAdapter.fromJson(reader)
			            // note the mask0 wasn't changed, since this field is nullable
			        }
		          	1 -> {
			            // ViewEffect.unexpectedNull builds the exception thrown when type is JSON
			            // null, so parsing stops here.
			            type_ = stringAdapter.fromJson(reader) ?: throw ViewEffect.unexpectedNull("type", "type", reader)
			            mask0 = mask0 and 0xfffffffd.toInt()
			      	}
		          	-1 -> {
			            // Unknown keys are consumed together with their values so the reader stays
			            // positioned at the next key.
			            reader.skipName()
			            reader.skipValue()
		        	}
        	}
      	}   
        // This must come after the loop has consumed every key, or the reader is not at the
        // object's end.
        reader.endObject()
        	if (mask0 == 0xfffffffd.toInt()) {
		    return InquiryField.StringField(value_, type_ as String)
		}
		var constructorRef = this.constructorRef
      	if (constructorRef == null) {
        	constructorRef = InquiryField.StringField::class.java.getDeclaredConstructor(String::class.java,String::class.java,Int::class.javaPrimitiveType,ViewEffect.defaultConstructorMarker)
                							.also { this.constructorRef = it }
       	}
       	// The trailing null fills the marker parameter; mask0 is -1 here because "type" was
       	// missing.
       	val result = constructorRef.newInstance(value_,type_,mask0, null)
       	return result
    }

    override fun toJson(writer: JsonWriter, value_: InquiryField.StringField?) {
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
