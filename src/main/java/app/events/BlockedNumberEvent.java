/*
 * Pairs a BlockedNumber entity with the EntityAction applied to it. Both references are stored as
 * passed, in final public fields.
 */
package app.events;

import com.alleren.base.repository.database.entities.BlockedNumber;

public class BlockedNumberEvent {
    public final BlockedNumber blockedNumber;
    public final EntityAction updateType;

    public BlockedNumberEvent(BlockedNumber blockedNumber, EntityAction updateType) {
        this.blockedNumber = blockedNumber;
        this.updateType = updateType;
    }
}
