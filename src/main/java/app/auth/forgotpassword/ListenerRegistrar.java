package app.auth.forgotpassword;

/**
 * Registers a listener for forgot-password events.
 */
public interface ListenerRegistrar {
    void registerListener(ForgotPasswordEvent listener);
}
