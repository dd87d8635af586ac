/*
 * Batch Event change with one shared UpdateType; the list is stored as passed.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.Event;

import java.util.List;

public class EventsUpdatedEvent {

    public final List<Event> events;
    public final UpdateType updateType;

    public EventsUpdatedEvent(List<Event> events, UpdateType updateType) {
        this.events = events;
        this.updateType = updateType ;
    }

    @Override
    public String toString() {
        // Appends " : id" for each event, so ids 4 and 7 give "Events:  : 4 : 7   Type SAVE"; an
        // empty list leaves only the type.
        String localIds = "";
        for (Event event : events) {
            localIds += " : " + event.getLocalId();
        }
        return "Events: " + localIds + "   Type " + updateType;
    }
}
