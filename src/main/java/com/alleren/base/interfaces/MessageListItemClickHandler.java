package com.alleren.base.interfaces;

import com.alleren.base.repository.database.entities.Conversation;

/**
 * Click callbacks: one receives the clicked Conversation entity, the other takes no arguments.
 */
public interface MessageListItemClickHandler {

    void conversationClicked(Conversation conversation);

    void onNewChatClicked();
}
