/*
 * Field-less signal that the full contact set has been refreshed.
 */
package com.alleren.base.eventBus.db;

public class ContactsAllRefreshedEvent {
}
