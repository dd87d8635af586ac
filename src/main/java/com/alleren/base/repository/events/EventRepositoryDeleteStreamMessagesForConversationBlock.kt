/*
 * LiveData builder block: invoke builds the conversation's group id through
 * repository.buildGroupId, sends deleteStreamMessagesForConversation for the account with it, and
 * then emits Unit.
 */
package com.alleren.base.repository.events

import androidx.lifecycle.LiveDataScope
import com.alleren.base.repository.database.entities.Conversation
import app.analytics4.ErrorLogger

/**
 * Deletes the messages of a conversation on the server (by its group id), then emits once; the
 * caller (ConversationViewModel) deletes the local copy on that emission.
 */
internal class EventRepositoryDeleteStreamMessagesForConversationBlock(
    private val conversation: Conversation,
    private val repository: EventRepository
) : suspend (LiveDataScope<Unit>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Unit>) {
        try {
            val type = conversation.type
            // With a null conversation type no group id is built, and null is sent as the group
            // id.
            val groupId = if (type != null) repository.buildGroupId(conversation.phoneId, type, conversation.otherNumber) else null
            repository.baseApiService
                .deleteStreamMessagesForConversation(repository.accountManager.accountId, groupId)
                .execute()
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
        // Outside the try, so the emit also happens after a failed or thrown request.
        scope.emit(Unit)
    }
}
