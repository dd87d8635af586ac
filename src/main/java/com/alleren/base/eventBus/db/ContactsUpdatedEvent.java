/*
 * Batch contact change; the wildcard list type accepts lists of any AllerenBaseContact subtype,
 * and the reference is stored as given.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.models.client.AllerenBaseContact;

import java.util.List;

public class ContactsUpdatedEvent {

    public final List<? extends AllerenBaseContact> contacts;
    public final UpdateType updateType;

    public ContactsUpdatedEvent(List<? extends AllerenBaseContact> contacts, UpdateType updateType) {
        this.contacts = contacts;
        this.updateType = updateType;
    }
}
