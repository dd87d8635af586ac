/*
 * Wraps a list of messages with two nullable flags, so null stays distinct from false.
 */
package conversation.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MessageListResponseDto(
    val messages: List<MessageDto>,
    val hasPrevious: Boolean?,
    val hasNext: Boolean?
)
