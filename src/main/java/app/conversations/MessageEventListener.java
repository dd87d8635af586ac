package app.conversations;

import com.alleren.base.number.messaging.MessageEventViewObject;

/**
 * Callbacks for the actions on one message row (tap, long press, failed bubble, forward, copy,
 * share, delete checkbox), each receiving the row's view object.
 */
public interface MessageEventListener {
  void onItemClicked(MessageEventViewObject event);
  void onFailedBubbleClicked(MessageEventViewObject event);
  void onForwardRequested(MessageEventViewObject event);
  void onCopyRequested(MessageEventViewObject event);
  void onDeleteChecked(MessageEventViewObject event);
  void onDeleteUnchecked(MessageEventViewObject event);
  void onItemLongPressed(MessageEventViewObject event);
  void onShareRequested(MessageEventViewObject event);
}
