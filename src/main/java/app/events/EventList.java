/*
 * Keeps the caller's list by reference, unlike EventBase, together with its EntityAction.
 */
package app.events;

import java.util.List;

public class EventList {
    public final List items;
    public final EntityAction updateType;

    public EventList(List items, EntityAction updateType) {
        this.items = items;
        this.updateType = updateType;
    }

}
