/*
 * Coroutine block that deletes the given events locally first and then sends their ids in one
 * blocking deleteEvents request, without using the reply.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.http.entities.DeleteEventsPayload
import kotlinx.coroutines.CoroutineScope
import app.analytics4.ErrorLogger

/** Removes the events from the device at once and then asks the server to delete them too. */
internal class EventRepositoryDeleteSelectedEventsBlock(
    private val events: List<Event>,
    private val repository: EventRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (events.isEmpty()) return
        // This runs outside the try, so the local delete stands whatever the server does, and
        // errors thrown here are not caught by this block.
        EventsDBTransaction.deleteFromList(events)
        try {
            repository.baseApiService
                .deleteEvents(repository.accountManager.accountId, DeleteEventsPayload(events.mapNotNull { it.id }))
                .execute()
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }
}
