package app.conversations;

/**
 * Hooks the conversation header (GenericMessagingHeader) uses to drive its host screen: edit
 * mode, call, conversation info and back.
 */
public interface NumberComposeCallbacks {
  void onEditModeChanged(boolean isChecked);
  void onCallClicked();
  void onConversationInfoClicked();
  void navigateBack();
}
