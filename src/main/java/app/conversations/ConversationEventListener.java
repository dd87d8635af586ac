package app.conversations;

import com.alleren.base.repository.database.entities.Conversation;

/**
 * Adds marking the conversation read to the message callbacks, so implementers must handle all
 * eight message events as well.
 */
public interface ConversationEventListener extends MessageEventListener {
  void onMarkRead(Conversation conversation);
}
