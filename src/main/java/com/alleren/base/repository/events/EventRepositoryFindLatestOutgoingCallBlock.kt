/*
 * Wraps EventsDBTransaction.findLatestOutgoingCall for one number as a suspend block that a
 * coroutine can invoke.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import kotlinx.coroutines.CoroutineScope

internal class EventRepositoryFindLatestOutgoingCallBlock(
    private val number: String
) : suspend (CoroutineScope) -> Event? {

    /**
     * Ignores the scope and returns the result, null included.
     */
    override suspend fun invoke(scope: CoroutineScope): Event? =
        EventsDBTransaction.findLatestOutgoingCall(number)
}
