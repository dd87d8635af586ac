/*
 * Specializes the generic update event for PhoneNumberData; both constructors delegate, so lists
 * are copied, single values are wrapped, and null gives empty items.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.databaseTransaction.models.PhoneNumberData;

import java.util.List;

public class PhoneNumberDataUpdateEvent extends GenericItemsUpdateEvent<PhoneNumberData> {

    public PhoneNumberDataUpdateEvent(List<PhoneNumberData> data, UpdateType updateType) {
        super(data, updateType);
    }

    public PhoneNumberDataUpdateEvent(PhoneNumberData data, UpdateType updateType) {
        super(data, updateType);
    }
}
