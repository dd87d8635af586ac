package com.alleren.base.repository.events

import androidx.lifecycle.LiveDataScope
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber

/** Deletes the events (server, then device) and emits once when done. */
internal class EventRepositoryDeleteEventsWithLiveDataClosure(
    private val number: PhoneNumber?,
    private val repository: EventRepository,
    private val events: List<Event>,
    private val notifyChange: Boolean
) : suspend (LiveDataScope<Unit>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Unit>) {
        if (number != null) {
            repository.deleteEvents(number, events, notifyChange)
        }
        scope.emit(Unit)
    }
}
