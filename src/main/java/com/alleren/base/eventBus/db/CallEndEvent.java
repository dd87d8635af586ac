/*
 * Field-less marker posted to signal that a call has ended.
 */
package com.alleren.base.eventBus.db;

public class CallEndEvent {
}
