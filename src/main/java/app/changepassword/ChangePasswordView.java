package app.changepassword;

/**
 * Minimal view contract: report an error message or leave the screen.
 */
public interface ChangePasswordView {
  void showError(String message);
  void navigateBack();
}
