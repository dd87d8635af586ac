package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * A data transfer object class that represents the typing settings.
 */
@Serializable
internal data class TypingSettings(
    val enabled: Boolean,
)
