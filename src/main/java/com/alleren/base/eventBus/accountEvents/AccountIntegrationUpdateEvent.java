package com.alleren.base.eventBus.accountEvents;

/**
 * Account integration update event pushed on the event bus
 *
 */
public class AccountIntegrationUpdateEvent {
}
