/*
 * Thin repository that forwards conversation creation, lookup and saving to ConversationFactory's
 * shared instance and to ConversationsDBTransaction, adding only null guarding of lookup keys.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber

class ConversationsRepository {

    suspend fun createSMSConversation(
        phoneNumber: PhoneNumber,
        otherNumber: String
    ): Conversation =
        ConversationFactory.getInstance().createSMSConversation(phoneNumber, otherNumber)

    suspend fun findConversationById(conversationId: String?, phoneId: String?): Conversation? {
        // A missing id on either side returns null without querying the database.
        if (conversationId == null || phoneId == null) {
            return null
        }

        return ConversationsDBTransaction.findById(conversationId, phoneId)
    }

    /**
     * SMS lookup matches by the phone number's id, not the whole entity.
     */
    suspend fun findSMSConversation(
        phoneNumber: PhoneNumber,
        otherNumber: String
    ): Conversation? =
        ConversationsDBTransaction.findSMSConversation(phoneNumber.id, otherNumber)

    /**
     * doNotify defaults to true and is passed unchanged to the transaction's save.
     */
    suspend fun saveConversation(conversation: Conversation, doNotify: Boolean = true) {
        ConversationsDBTransaction.save(conversation, doNotify)
    }
}
