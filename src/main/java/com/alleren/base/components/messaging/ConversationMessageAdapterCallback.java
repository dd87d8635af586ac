/*
 * Declares the callbacks the conversation message adapter uses to ask for read-marking and older
 * events, on top of per-item actions.
 */
package com.alleren.base.components.messaging;

import com.alleren.base.repository.database.entities.Conversation;

public interface ConversationMessageAdapterCallback extends OnMessageItemActionCallback {
	void onMarkReadByConversationRequested(Conversation conversation);
	void onMoreEventRequested(Conversation conversation, int offset);
}
