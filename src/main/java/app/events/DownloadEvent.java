/*
 * Holds an Event entity and its EntityAction in final public fields set once by the constructor.
 */
package app.events;

import com.alleren.base.repository.database.entities.Event;

public class DownloadEvent {
    public final Event event;
    public final EntityAction updateType;

    public DownloadEvent(Event event, EntityAction updateType) {
        this.event = event;
        this.updateType = updateType;
    }
}
