/*
 * Field-less signal that the whole blocked-number list was refreshed.
 */
package com.alleren.base.eventBus.db;

public class BlockedNumbersAllRefreshedEvent {
}
