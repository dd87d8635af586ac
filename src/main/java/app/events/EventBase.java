/*
 * Base for events that hold entities in a list the instance owns, plus an EntityAction. Either
 * constructor copies its input into that list and skips a null list or null item, so items is
 * never null but may be empty.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

public abstract class EventBase {
    public final List items = new ArrayList();
    public final EntityAction updateType;

    public EventBase(List items, EntityAction updateType) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.updateType = updateType;
    }

    public EventBase(Object item, EntityAction updateType) {
        if (item != null) {
            this.items.add(item);
        }
        this.updateType = updateType;
    }
}
