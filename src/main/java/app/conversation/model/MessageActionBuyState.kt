/*
 * Payment state of a buy action, serializable with kotlinx.serialization.
 */
package app.conversation.model

import kotlinx.serialization.Serializable

@Serializable
enum class MessageActionBuyState {
    OFFERED,
    PAID,
}
