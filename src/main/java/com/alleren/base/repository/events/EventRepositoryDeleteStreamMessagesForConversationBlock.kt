package com.alleren.base.repository.events

import androidx.lifecycle.LiveDataScope
import com.alleren.base.repository.database.entities.Conversation
import app.analytics4.ErrorLogger

/**
 * Deletes the messages of a conversation on the server (by its group id), then emits once whether
 * the server accepted it; the caller (ConversationViewModel) deletes the local copy only on success.
 */
internal class EventRepositoryDeleteStreamMessagesForConversationBlock(
    private val conversation: Conversation,
    private val repository: EventRepository
) : suspend (LiveDataScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        var deleted = false
        try {
            val type = conversation.type
            val groupId = if (type != null) repository.buildGroupId(conversation.phoneId, type, conversation.otherNumber) else null
            deleted = repository.baseApiService
                .deleteStreamMessagesForConversation(repository.accountManager.accountId, groupId)
                .execute().isSuccessful
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
        scope.emit(deleted)
    }
}
