/*
 * Holds one required boolean, serialized under the key enabled.
 */
package conversation.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class TypingSettingsDto(val enabled: Boolean)
