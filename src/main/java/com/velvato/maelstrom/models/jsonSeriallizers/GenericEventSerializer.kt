/*
 * Gson serializer for GenericEvent that writes the event's @Expose fields with a private Gson and,
 * when objectField is set, parses it as JSON and adds it under the data key.
 */
package com.velvato.maelstrom.models.jsonSeriallizers

import com.velvato.maelstrom.models.eventTypes.GenericEvent
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class GenericEventSerializer : JsonSerializer<GenericEvent> {

    private val parser = JsonParser()
    private val gson = GsonBuilder().enableComplexMapKeySerialization().disableJdkUnsafe().excludeFieldsWithoutExposeAnnotation().create()

    override fun serialize(src: GenericEvent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElement = parser.parse(gson.toJson(src))
        val jsonObject = jsonElement.asJsonObject
        // With a null objectField the output holds only the exposed fields, and no data member is
        // added.
        if(src.objectField != null){
            jsonObject.add("data", parser.parse(src.objectField))
        }
        return jsonObject
    }

}
