/*
 * Looks up one event through EventsDBTransaction.find, passing the possibly null id and number
 * unchanged.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import kotlinx.coroutines.CoroutineScope

internal class EventRepositoryMarkEventReadAndNotifyEventBlock(
    private val eventId: String?,
    private val eventNumber: String?
) : suspend (CoroutineScope) -> Event? {

    /**
     * The scope is ignored, and the result, null or not, is returned directly.
     */
    override suspend fun invoke(scope: CoroutineScope): Event? =
        EventsDBTransaction.find(eventId, eventNumber)
}
