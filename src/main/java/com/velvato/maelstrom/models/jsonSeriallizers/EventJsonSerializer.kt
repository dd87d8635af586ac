/*
 * Gson serializer for Event that first serializes the event with a private Gson, then parses the
 * sourceMetaData and data values as JSON and puts them in the output as nested elements under
 * those keys.
 */
package com.velvato.maelstrom.models.jsonSeriallizers

import com.velvato.maelstrom.models.Event
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class EventJsonSerializer : JsonSerializer<Event> {

    private val parser = JsonParser()
    private val gson = GsonBuilder().enableComplexMapKeySerialization().disableJdkUnsafe().excludeFieldsWithoutExposeAnnotation().create()

    override fun serialize(src: Event, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {

        val jsonElement = parser.parse(gson.toJson(src))
        // asJsonObject throws IllegalStateException if the event did not serialize to a JSON
        // object.
        val jsonObject = jsonElement.asJsonObject
        // JsonObject.add replaces any member already written under the same name.
        jsonObject.add("sourceMetaData", parser.parse(src.sourceMetaData))
        jsonObject.add("data", parser.parse(src.data))
        return jsonObject
    }
}
