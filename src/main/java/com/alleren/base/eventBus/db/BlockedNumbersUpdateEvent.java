/*
 * Batch form of the single blocked-number event: it keeps the given list reference as passed, with
 * one UpdateType for every entry.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.BlockedNumber;

import java.util.List;

public class BlockedNumbersUpdateEvent {

    public final List<BlockedNumber> blockedNumbers;
    public final UpdateType updateType;

    public BlockedNumbersUpdateEvent(List<BlockedNumber> blockedNumbers, UpdateType updateType) {
        this.blockedNumbers = blockedNumbers;
        this.updateType = updateType;
    }
}
