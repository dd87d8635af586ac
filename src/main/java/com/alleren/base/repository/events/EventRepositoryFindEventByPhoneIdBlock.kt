/*
 * Wraps EventsDBTransaction.findByPhoneId as a suspend block, with id and number fixed at
 * construction.
 */
package com.alleren.base.repository.events

import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import kotlinx.coroutines.CoroutineScope

internal class EventRepositoryFindEventByPhoneIdBlock(
    private val id: String,
    private val number: String
) : suspend (CoroutineScope) -> Event? {

    /**
     * The scope goes unused, and a null from the transaction passes through.
     */
    override suspend fun invoke(scope: CoroutineScope): Event? =
        EventsDBTransaction.findByPhoneId(id, number)
}
