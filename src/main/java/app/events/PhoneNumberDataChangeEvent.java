/*
 * EventBase subclass whose list constructor copies the list and whose item constructor wraps one
 * PhoneNumberData. Either leaves items empty on null input.
 */
package app.events;

import com.alleren.base.repository.database.entities.PhoneNumberData;

import java.util.List;

public class PhoneNumberDataChangeEvent extends EventBase {
    public PhoneNumberDataChangeEvent(List items, EntityAction updateType) {
        super(items, updateType);
    }

    public PhoneNumberDataChangeEvent(PhoneNumberData item, EntityAction updateType) {
        super(item, updateType);
    }
}
