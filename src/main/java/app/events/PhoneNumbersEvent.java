/*
 * Keeps a list by reference together with its EntityAction, with no copying or null check.
 */
package app.events;

import java.util.List;

public class PhoneNumbersEvent {
    public final List items;
    public final EntityAction updateType;

    public PhoneNumbersEvent(List items, EntityAction updateType) {
        this.items = items;
        this.updateType = updateType;
    }
}
