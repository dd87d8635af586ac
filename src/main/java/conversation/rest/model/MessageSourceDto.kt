/*
 * Describes a message source with a required type string and a nullable id and session id.
 */
package conversation.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MessageSourceDto(
    val id: String?,
    val type: String,
    val sessionId: String?
)
