/*
 * Holds a latitude and longitude pair as doubles for kotlinx serialization.
 */
package conversation.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CoordinatesDto(
    val lat: Double,
    val long: Double
)
