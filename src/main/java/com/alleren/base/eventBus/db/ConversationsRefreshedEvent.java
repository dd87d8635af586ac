/*
 * Field-less signal that conversations were refreshed as a whole.
 */
package com.alleren.base.eventBus.db;

public class ConversationsRefreshedEvent {
}
