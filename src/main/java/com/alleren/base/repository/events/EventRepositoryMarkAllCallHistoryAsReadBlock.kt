/*
 * Takes a PhoneNumber and, only when it has unread calls, updates them locally before forwarding
 * them to EventRepository.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.CoroutineScope

/**
 * Fetch unread events for number, mark read, call markMultipleEventRead
 */
internal class EventRepositoryMarkAllCallHistoryAsReadBlock(
    private val phoneNumber: PhoneNumber,
    private val repository: EventRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A zero count skips the fetch, the local update and the repository call.
        if (EventsDBTransaction.countUnreadForNumberByType(
                phoneNumber.number,
                Event.Type.Call
            ) > 0
        ) {

            // Read before markRead, so the list holds the calls as they were while unread.
            val events = EventsDBTransaction.findUnRead(
                phoneNumber.number,
                Event.Type.Call
            )

            // Mark all calls read locally
            EventsDBTransaction.markRead(
                phoneNumber.number,
                Event.Type.Call
            )

            // The !! throws if findUnRead returned null despite a positive count.
            repository.markMultipleEventRead(events!!, phoneNumber)
        }
    }
}
