/*
 * Runs the EventsDBTransaction lookup by number and type as a suspend block over a CoroutineScope,
 * which it never reads.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import kotlinx.coroutines.CoroutineScope

internal class EventRepositoryFindAllEventsByNumberAndTypeBlock(
    private val number: String,
    private val type: Event.Type
) : suspend (CoroutineScope) -> List<Event>? {

    /**
     * Returns the transaction's nullable list as is.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Event>? =
        EventsDBTransaction.findByNumberAndType(number, type)
}
