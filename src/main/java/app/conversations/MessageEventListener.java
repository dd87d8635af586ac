package app.conversations;

import com.alleren.base.number.messaging.MessageEventViewObject;

/**
 * Callbacks for one message's lifecycle, each receiving the same view object type whatever the
 * event.
 */
public interface MessageEventListener {
  void onMessageSent(MessageEventViewObject event);
  void onMessageFailed(MessageEventViewObject event);
  void onMessageDelivered(MessageEventViewObject event);
  void onMessageRead(MessageEventViewObject event);
  void onAttachmentAdded(MessageEventViewObject event);
  void onAttachmentRemoved(MessageEventViewObject event);
  void onTypingStarted(MessageEventViewObject event);
  void onTypingStopped(MessageEventViewObject event);
}
