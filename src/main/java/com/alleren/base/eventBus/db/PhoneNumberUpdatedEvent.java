/*
 * Reports a change to one phone number; the number and its UpdateType are both annotated non-null
 * and kept in final fields.
 */
package com.alleren.base.eventBus.db;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.PhoneNumber;

public class PhoneNumberUpdatedEvent {

    public final PhoneNumber number;
    public final UpdateType updateType;

    public PhoneNumberUpdatedEvent(@NonNull PhoneNumber number, @NonNull  UpdateType updateType) {
        this.number = number;
        this.updateType = updateType;
    }
}
