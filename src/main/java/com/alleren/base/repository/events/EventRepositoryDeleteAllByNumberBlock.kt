/*
 * Runs as a suspend block: it marks every event of the number deleted locally, then calls the
 * repository's server deletion right away in the same run.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import kotlinx.coroutines.CoroutineScope

/** Marks every event of a number deleted on the device; the server learns of it on the next run of deleteEventsOnServer. */
internal class EventRepositoryDeleteAllByNumberBlock(
    private val number: String,
    private val repository: EventRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        EventsDBTransaction.markAllEventsAsDeletedByNumber(number)
        repository.deleteEventsOnServer()
    }
}
