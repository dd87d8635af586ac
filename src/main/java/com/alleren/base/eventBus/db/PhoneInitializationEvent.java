/*
 * Reports whether phone initialization succeeded; the flag is public and mutable.
 */
package com.alleren.base.eventBus.db;

public class PhoneInitializationEvent {

    public boolean success;

    public PhoneInitializationEvent(boolean succeeded) {
        this.success = succeeded;
    }
}
