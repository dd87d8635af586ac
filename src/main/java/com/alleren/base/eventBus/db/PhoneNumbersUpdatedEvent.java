/*
 * Batch phone-number change; entries are copied into its own list, so a null argument gives an
 * empty list and the caller's later edits don't show.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumbersUpdatedEvent {

    public final List<PhoneNumber> numbers = new ArrayList<>();
    public final UpdateType updateType;

    public PhoneNumbersUpdatedEvent(List<PhoneNumber> numbers, UpdateType updateType) {
        if (numbers != null) {
            this.numbers.addAll(numbers);
        }
        this.updateType = updateType;
    }
}
