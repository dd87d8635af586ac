/*
 * Counts the unread events of one type for a number, as a suspend block the repository can run in
 * a scope; a null number returns 0 without touching the database.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import kotlinx.coroutines.CoroutineScope

/** Counts the unread events of one type of a number. */
internal class EventRepositoryCountUnreadEventsBlock(
    private val number: String?,
    private val type: Event.Type
) : suspend (CoroutineScope) -> Long {

    override suspend fun invoke(scope: CoroutineScope): Long =
        if (number == null) 0L else EventsDBTransaction.countUnreadForNumberByType(number, type)
}
