/*
 * Carries a single required locale string for kotlinx serialization.
 */
package conversation.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateAppUserLocaleDto(
    val locale: String
)
