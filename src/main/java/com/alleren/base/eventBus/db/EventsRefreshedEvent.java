package com.alleren.base.eventBus.db;

/**
 * Marker that events were refreshed; carries no data.
 */
public class EventsRefreshedEvent {
}
