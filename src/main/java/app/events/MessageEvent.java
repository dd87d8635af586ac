/*
 * Pairs a BaseContact, held in the field named message, with its EntityAction.
 */
package app.events;

import app.contacts2.BaseContact;

public class MessageEvent {
    public final BaseContact message;
    public final EntityAction updateType;

    public MessageEvent(BaseContact message, EntityAction updateType) {
        this.message = message;
        this.updateType = updateType;
    }
}
