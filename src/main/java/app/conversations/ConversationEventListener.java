package app.conversations;

import com.alleren.base.repository.database.entities.Conversation;

/**
 * Adds conversation selection to the message callbacks, so implementers must handle all eight
 * message events as well.
 */
public interface ConversationEventListener extends MessageEventListener {
  void onConversationSelected(Conversation viewObject);
}
