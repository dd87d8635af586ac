package app.conversations;

import com.alleren.base.number.messaging.MessageEventViewObject;

/**
 * Callbacks for the actions on one message row (tap, long press, failed bubble, retry, cancel,
 * delete checkbox), each receiving the row's view object.
 */
public interface MessageEventListener {
  void onItemClicked(MessageEventViewObject event);
  void onFailedBubbleClicked(MessageEventViewObject event);
  void onSendRetried(MessageEventViewObject event);
  void onRetryRequested(MessageEventViewObject event);
  void onDeleteChecked(MessageEventViewObject event);
  void onDeleteUnchecked(MessageEventViewObject event);
  void onItemLongPressed(MessageEventViewObject event);
  void onCancelled(MessageEventViewObject event);
}
