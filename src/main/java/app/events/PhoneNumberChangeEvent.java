/*
 * Immutable holder of one PhoneNumber entity and the EntityAction applied to it, both stored as
 * passed.
 */
package app.events;

import com.alleren.base.repository.database.entities.PhoneNumber;

public class PhoneNumberChangeEvent {
    public final PhoneNumber phoneNumber;
    public final EntityAction updateType;

    public PhoneNumberChangeEvent(PhoneNumber phoneNumber, EntityAction updateType) {
        this.phoneNumber = phoneNumber;
        this.updateType = updateType;
    }
}
