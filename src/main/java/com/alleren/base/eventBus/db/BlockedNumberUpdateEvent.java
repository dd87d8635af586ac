/*
 * Reports a change to a single blocked number together with the UpdateType describing it, in final
 * public fields.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.BlockedNumber;

public class BlockedNumberUpdateEvent {

    public final BlockedNumber blockedNumber;
    public final UpdateType updateType;

    public BlockedNumberUpdateEvent(BlockedNumber blockedNumber, UpdateType updateType) {
        this.blockedNumber = blockedNumber;
        this.updateType = updateType;
    }
}
