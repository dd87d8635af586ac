/*
 * Reports the download state of one Event, with the UpdateType of the result, in final fields.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.Event;

public class EventDownloadEvent {

    public final Event event;
    public final UpdateType updateType;

    public EventDownloadEvent(Event event, UpdateType updateType) {
        this.event = event;
        this.updateType = updateType;
    }
}
