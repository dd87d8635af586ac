package app.conversations;

/**
 * Hooks the compose screen uses to drive its host UI.
 */
public interface NumberComposeCallbacks {
  void setLoading(boolean isLoading);
  void onSendComplete();
  void showKeyboard();
  void navigateBack();
}
