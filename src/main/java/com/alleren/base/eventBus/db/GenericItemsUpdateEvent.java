/*
 * Generic update event whose items list is always its own ArrayList. The single-item constructor
 * adds the item and the list constructor copies the entries. A null argument leaves the list
 * empty.
 */
package com.alleren.base.eventBus.db;

import java.util.ArrayList;
import java.util.List;

public class GenericItemsUpdateEvent<T> {

    public final List<T> items = new ArrayList<>();
    public final UpdateType updateType;

    public GenericItemsUpdateEvent(T item, UpdateType updateType) {
        if (item != null) {
            items.add(item);
        }
        this.updateType = updateType;
    }

    public GenericItemsUpdateEvent(List<T> items, UpdateType updateType) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.updateType = updateType;
    }


}
