/*
 * Implements Converter with kotlinx.serialization. The serializer from type.serializer(json) is
 * used for both directions. Failures while encoding propagate to the caller, while any failure
 * while decoding is turned into null.
 */
package app.event

import app.storage.Converter
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

@Suppress("UNCHECKED_CAST")
internal class JsonConverter(private val json: Json) : Converter {
    override fun serialize(
        value: Any?,
        type: Class<*>,
    ): String {
        return json.encodeToString(type.serializer(json) as SerializationStrategy<Any?>, value)
    }

    override fun deserialize(
        source: String,
        type: Class<*>,
    ): Any? {
        // Malformed input, or JSON that does not match the type, returns null, the same as a
        // decoded null value.
        return try {
            json.decodeFromString(type.serializer(json) as DeserializationStrategy<Any?>, source)
        } catch (exception: Exception) {
            null
        }
    }
}
