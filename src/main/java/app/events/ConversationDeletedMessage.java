/*
 * Carries a Conversation and the EntityAction applied to it, both stored as passed.
 */
package app.events;

import com.alleren.base.repository.database.entities.Conversation;

public class ConversationDeletedMessage {
    public final Conversation conversation;
    public final EntityAction updateType;

    public ConversationDeletedMessage(Conversation conversation, EntityAction updateType) {
        this.conversation = conversation;
        this.updateType = updateType;
    }

    @Override
    public String toString() {
        // Calls getConversationId, so a null conversation makes toString throw
        // NullPointerException.
        return "Conversation: " + conversation.getConversationId();
    }
}
