/*
 * Callbacks the compose screen reacts to: start composing, open or delete a conversation, and
 * block or unblock a number.
 */
package app.conversations;

import com.alleren.base.repository.database.entities.Conversation;

/**
 * Screen events for the compose view.
 */
public interface NumberComposeView {
  void onComposeRequested();

  void confirmDeleteConversation(Conversation conversation);
  void blockNumber(String number);

  void openConversation(Conversation conversation);
  void unblockNumber(String number);
}
