package app.conversations;

import com.alleren.base.repository.database.entities.Conversation;

/**
 * Screen events for the compose view, including errors shown as plain text.
 */
public interface NumberComposeView {
  void onLoadingFinished();

  void onConversationOpened(Conversation conversation);
  void showError(String message);

  void onConversationDeleted(Conversation conversation);
  void onNumberSelected(String id);
}
