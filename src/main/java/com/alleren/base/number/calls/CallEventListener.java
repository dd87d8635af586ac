package com.alleren.base.number.calls;

import com.alleren.base.repository.database.entities.Event;

/**
 * Listens to events from the list
 *
 */
public interface CallEventListener {

    /**
     * Event clicked in the list
     * @param event {@link Event}
     */
    void onEventClicked(Event event);
}
