/*
 * Carries a batch of blocked numbers and the one action applied to all of them.
 */
package app.events;

import com.alleren.base.repository.database.entities.BlockedNumber;

import java.util.ArrayList;
import java.util.List;

/** Several blocked numbers were saved or deleted at once. */
public class BlockedNumbersEvent {
    public final List<BlockedNumber> blockedNumbers;
    public final EntityAction updateType;

    public BlockedNumbersEvent(List<BlockedNumber> blockedNumbers, EntityAction updateType) {
        // Copied so later edits to the caller's list do not reach subscribers; a null list throws
        // here.
        this.blockedNumbers = new ArrayList<>(blockedNumbers);
        this.updateType = updateType;
    }
}
