package com.alleren.base.eventBus.db;

/**
 * Marker that read state changed for events; carries no data.
 */
public class EventsReadUpdatedEvent {
}
