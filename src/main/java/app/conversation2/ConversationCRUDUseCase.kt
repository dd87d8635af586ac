/*
 * findSmsConversation may return null, but createSmsConversation never does; both suspend, so they
 * must run inside a coroutine.
 */
package app.conversation2

import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * Finds or creates the SMS conversation between one of the user's numbers and another number.
 */
interface ConversationCRUDUseCase {
    suspend fun findSmsConversation(phoneNumber: PhoneNumber, otherNumber: String): Conversation?

    suspend fun createSmsConversation(phoneNumber: PhoneNumber, otherNumber: String): Conversation
}
