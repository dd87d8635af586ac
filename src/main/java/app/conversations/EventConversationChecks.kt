/*
 * The JvmName makes Java see this extension as a static method of EventConversationChecks, taking
 * the event as its first argument.
 */
@file:JvmName("EventConversationChecks")

package app.conversations

import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.Event

/**
 * True when the event belongs to the conversation: the same conversation id and, when both are
 * known, the same own phone (a conversation id is only unique per phone).
 */
fun Event.isInConversation(conversation: Conversation?): Boolean {
    if (conversation == null) return false
    val id = conversationId ?: return false
    if (id != conversation.conversationId) return false
    val ownPhone = phone
    val conversationPhone = conversation.phoneId
    // A missing phone on either side counts as a match. For example, a null event phone against
    // "p1" gives true, while "p1" against "p2" gives false.
    return ownPhone == null || conversationPhone == null || ownPhone == conversationPhone
}
