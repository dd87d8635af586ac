package app.auth.forgotpassword;

/**
 * Handles forgot-password screen events.
 */
public interface ForgotPasswordEventHandler {
    void onEvent(ForgotPasswordEvent event);
}
