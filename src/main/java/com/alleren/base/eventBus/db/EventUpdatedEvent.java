/*
 * Reports a change to one Event along with its UpdateType.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.Event;

public class EventUpdatedEvent {

    public final Event event;
    public final UpdateType updateType;

    public EventUpdatedEvent(Event event, UpdateType updateType) {
        // Stores a freshly constructed Event built from the argument, so the field never refers to
        // the caller's own object.
        this.event = new Event(event);
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Prints only the local id, not the whole event.
        return "EventUpdatedEvent{" +
                "event=" + event.getLocalId() +
                ", updateType=" + updateType +
                '}';
    }
}
