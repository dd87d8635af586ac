/*
 * Batch conversation change with one shared UpdateType; the list reference is kept as passed, so
 * later changes to it show through.
 */
package com.alleren.base.eventBus.db;

import com.alleren.base.repository.database.entities.Conversation;

import java.util.List;

public class ConversationsUpdatedEvent {

    public final List<Conversation> conversations;
    public final UpdateType updateType;

    public ConversationsUpdatedEvent(List<Conversation> conversations, UpdateType updateType) {
        this.conversations = conversations;
        this.updateType = updateType;
    }
}
