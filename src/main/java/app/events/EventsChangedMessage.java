/*
 * Carries a list of Event entities and their EntityAction, keeping the list reference as passed.
 */
package app.events;

import com.alleren.base.repository.database.entities.Event;

import java.util.List;

public class EventsChangedMessage {
    public final List events;
    public final EntityAction updateType;

    public EventsChangedMessage(List events, EntityAction updateType) {
        this.events = events;
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Appends " : id" for each event, so ids 4 and 7 with SAVE give "Events:  : 4 : 7   Type
        // SAVE".
        String eventIds = "";
            for (Object object : events) {
                // Each element must be an Event, or this cast throws ClassCastException.
                Event event = (Event) object;
                eventIds += " : " + event.getLocalId();
            }
        return "Events: " + eventIds + "   Type " + updateType;
    }
}
