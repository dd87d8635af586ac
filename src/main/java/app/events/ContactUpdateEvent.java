/*
 * Pairs one contact with the action done to it; the constructor checks neither, so subscribers may
 * see null.
 */
package app.events;

import app.contacts2.BaseContact;

/** One contact of the account was saved or deleted. */
public class ContactUpdateEvent {
    public final BaseContact contact;
    public final EntityAction action;

    public ContactUpdateEvent(BaseContact contact, EntityAction action) {
        this.contact = contact;
        this.action = action;
    }
}
