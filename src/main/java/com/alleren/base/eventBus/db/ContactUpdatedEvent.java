/*
 * Reports a change to one non-null contact together with an UpdateType saying what kind of change
 * it was, both in final fields.
 */
package com.alleren.base.eventBus.db;

import androidx.annotation.NonNull;

import com.alleren.base.models.client.AllerenBaseContact;

public class ContactUpdatedEvent {

    public final AllerenBaseContact contact;
    public final UpdateType updateType;

    public ContactUpdatedEvent(@NonNull AllerenBaseContact contact, UpdateType updateType) {
        this.contact = contact;
        this.updateType = updateType;
    }
}
