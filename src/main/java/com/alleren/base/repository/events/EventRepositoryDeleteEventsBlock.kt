/*
 * Runs as a suspend block that sends the ids of the given events to the server in one request.
 * Only on a successful response does it remove the same events from the local table, passing
 * notifyChange on; the result carries success or the parsed error.
 */
package com.alleren.base.repository.events

import com.alleren.base.number.calls.DeleteCallsResource
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.entities.DeleteEventsPayload
import com.alleren.base.repository.http.entities.ErrorResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the events on the server and then on the device; a failed server call leaves the
 * device untouched and returns the error.
 */
internal class EventRepositoryDeleteEventsBlock(
    private val events: List<Event>,
    private val repository: EventRepository,
    private val number: PhoneNumber,
    private val notifyChange: Boolean
) : suspend (CoroutineScope) -> DeleteCallsResource {

    override suspend fun invoke(scope: CoroutineScope): DeleteCallsResource {
        // An empty list succeeds without a request.
        if (events.isEmpty()) return DeleteCallsResource().setSuccess()
        return try {
            // execute runs the HTTP call synchronously on the calling thread. Events with a null
            // id are left out of the payload, yet are still passed to the local delete on success.
            val response = repository.baseApiService
                .deleteEvents(repository.accountManager.accountId, DeleteEventsPayload(events.mapNotNull { it.id }))
                .execute()
            if (response.isSuccessful) {
                EventsDBTransaction.deleteFromList(events, notifyChange)
                DeleteCallsResource().setSuccess()
            } else {
                DeleteCallsResource().setError(HTTPHelper.getErrorResponse(response.errorBody()))
            }
        } catch (e: Exception) {
            // Any thrown exception, such as a network failure, yields an empty ErrorResponse and
            // leaves the device rows untouched.
            DeleteCallsResource().setError(ErrorResponse())
        }
    }
}
