package app.conversations;

import com.alleren.base.number.messaging.MessageEventViewObject;

/**
 * Callbacks fired when a message's timestamp row is requested or dismissed.
 */
public interface MessageDraftListener {
  void onTimestampRequested(MessageEventViewObject event);
  void onTimestampDismissed(MessageEventViewObject event);
}
