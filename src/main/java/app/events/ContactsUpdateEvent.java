/*
 * Carries a batch of contacts and one action for all of them.
 */
package app.events;

import app.contacts2.BaseContact;

import java.util.ArrayList;
import java.util.List;

/** Several contacts of the account were saved or deleted at once. */
public class ContactsUpdateEvent {
    public final List<BaseContact> contacts;
    public final EntityAction action;

    public ContactsUpdateEvent(List<? extends BaseContact> contacts, EntityAction action) {
        // The copy detaches the list from the caller and widens it from a subtype list to
        // List<BaseContact>.
        this.contacts = new ArrayList<>(contacts);
        this.action = action;
    }
}
