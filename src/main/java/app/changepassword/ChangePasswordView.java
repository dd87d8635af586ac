package app.changepassword;

/**
 * Minimal view contract: go on to email verification or leave the screen.
 */
public interface ChangePasswordView {
  void navigateToEmailVerification(String email);
  void navigateBack();
}
