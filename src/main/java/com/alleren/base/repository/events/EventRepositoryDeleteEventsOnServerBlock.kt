/*
 * Coroutine block that sends the ids of all events marked deleted on the device in one blocking
 * deleteEvents request for the account. It removes those events locally only after a 2xx reply, so
 * a failed or thrown request leaves them for a later run.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.http.entities.DeleteEventsPayload
import kotlinx.coroutines.CoroutineScope
import app.analytics4.ErrorLogger

/**
 * Sends the deletions made while offline: events marked deleted on the device are deleted on the
 * server and then removed from the device.
 */
internal class EventRepositoryDeleteEventsOnServerBlock(
    private val repository: EventRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val deleted = EventsDBTransaction.findDeleted()
        if (deleted.isNullOrEmpty()) return
        try {
            // Events without an id are left out of the payload, yet a successful reply removes the
            // whole list locally, those events included.
            val response = repository.baseApiService
                .deleteEvents(repository.accountManager.accountId, DeleteEventsPayload(deleted.mapNotNull { it.id }))
                .execute()
            if (response.isSuccessful) {
                EventsDBTransaction.deleteEvents(deleted)
            }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }
}
