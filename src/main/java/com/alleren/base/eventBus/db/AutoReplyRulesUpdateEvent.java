/*
 * Carries no data; posting it alone signals that auto-reply rules changed.
 */
package com.alleren.base.eventBus.db;

public class AutoReplyRulesUpdateEvent {
}
