package app.conversations;

import com.alleren.base.number.messaging.MessageEventViewObject;

/**
 * Callbacks fired when a draft is saved or cleared.
 */
public interface MessageDraftListener {
  void onDraftSaved(MessageEventViewObject event);
  void onDraftCleared(MessageEventViewObject event);
}
