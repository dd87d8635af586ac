/*
 * Runs as a suspend block: it first marks the conversation's events deleted in the local table,
 * then has the repository run its server deletion, so the local mark is in place before the server
 * call starts.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import kotlinx.coroutines.CoroutineScope

/** Marks the events of a conversation deleted on the device and sends the deletion to the server. */
internal class EventRepositoryDeleteAllByConversationBlock(
    private val conversation: Conversation,
    private val repository: EventRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        EventsDBTransaction.markConversationAsDeleted(conversation)
        repository.deleteEventsOnServer()
    }
}
