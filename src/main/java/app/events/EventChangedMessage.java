/*
 * Carries one Event and the EntityAction applied to it.
 */
package app.events;

import com.alleren.base.repository.database.entities.Event;

public class EventChangedMessage {
    public final Event event;
    public final EntityAction updateType;

    public EventChangedMessage(Event event, EntityAction updateType) {
        // Keeps its own copy of the event
        this.event = new Event(event);
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // The label reads EventUpdatedEvent, and only the event's local id is printed, not the
        // whole event.
        return "EventUpdatedEvent{" +
                "event=" + event.getLocalId() +
                ", updateType=" + updateType +
                '}';
    }


}
