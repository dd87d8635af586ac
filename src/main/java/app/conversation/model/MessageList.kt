package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * A message list class that represents a list of messages.
 */
@Serializable
public data class MessageList(
    val messages: List<Message>,
    val hasPrevious: Boolean?,
    val hasNext: Boolean?,
)
