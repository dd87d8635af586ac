/*
 * LiveData builder block whose invoke forwards number, events and notifyChange to
 * repository.deleteEvents and hands the result to the LiveData through scope.emit.
 */
package com.alleren.base.repository.events

import androidx.lifecycle.LiveDataScope
import com.alleren.base.number.calls.DeleteCallsResource
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber

/** Deletes the events (server, then device) and emits the delete result once when done (null without a number). */
internal class EventRepositoryDeleteEventsWithLiveDataBlock(
    private val number: PhoneNumber?,
    private val repository: EventRepository,
    private val events: List<Event>,
    private val notifyChange: Boolean
) : suspend (LiveDataScope<DeleteCallsResource?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<DeleteCallsResource?>) {
        val result = if (number != null) {
            repository.deleteEvents(number, events, notifyChange)
        } else null
        // Emits even when number is null, so an observer always gets one value, and a null tells
        // it no deletion ran.
        scope.emit(result)
    }
}
