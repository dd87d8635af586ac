/*
 * Reports a change to one conversation along with its UpdateType.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.Conversation;

public class ConversationUpdatedEvent {

    public final Conversation conversation;
    public final UpdateType updateType;

    public ConversationUpdatedEvent(Conversation conversation, UpdateType updateType) {
        this.conversation = conversation;
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Dereferences the conversation, so logging an event built with a null conversation throws
        // NullPointerException.
        return "Conversation: " + conversation.getConversationId();
    }
}
