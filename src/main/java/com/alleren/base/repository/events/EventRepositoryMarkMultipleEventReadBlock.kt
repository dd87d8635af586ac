/*
 * Coroutine block that turns one mark-read request for a batch of events into a
 * ClearCallsResource. All event ids go in a MarkReadEventsPayload to baseApiService.markRead, and
 * the reply or any throwable decides between setSuccess and setError.
 */
package com.alleren.base.repository.events

import com.alleren.base.number.calls.ClearCallsResource
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.entities.MarkReadEventsPayload
import kotlinx.coroutines.CoroutineScope

/**
 * Does the network call for mark event(s) as read.
 */
internal class EventRepositoryMarkMultipleEventReadBlock(
    private val events: List<Event>,
    private val repository: EventRepository
) : suspend (CoroutineScope) -> ClearCallsResource {

    /**
     * Never throws; every failure path returns an error resource instead.
     */
    override suspend fun invoke(scope: CoroutineScope): ClearCallsResource {
        // The return inside the try leaves invoke directly with the success or parsed error, so
        // the value of the try expression is used only when the catch runs.
        return try {
            val markMultiple =
                MarkReadEventsPayload(events.map { it.id })

            // The account comes from the first event, so all events are expected to share one
            // account.
            val call = repository.baseApiService.markRead(
                events.first().accId,
                markMultiple
            )

            // execute() is blocking, so this must not run on the main thread.
            val response = call.execute()

            // isSuccessful means a 2xx code. For example, a 401 reply goes to setError with the
            // ErrorResponse that HTTPHelper parses from its error body, which keeps the server
            // details that the catch branch lacks.
            return if (response.isSuccessful) {
                ClearCallsResource().setSuccess()
            } else {
                ClearCallsResource().setError(HTTPHelper.getErrorResponse(response.errorBody()))
            }
        } catch (e: Throwable) {
            // Any throwable, including IO or empty input, maps to an empty ErrorResponse without
            // server details.
            ClearCallsResource().setError(ErrorResponse())
        }
    }
}
