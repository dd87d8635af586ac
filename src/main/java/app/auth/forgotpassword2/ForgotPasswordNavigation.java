/*
 * Declares a single callback that is handed an error text.
 */
package app.auth.forgotpassword2;

public interface ForgotPasswordNavigation {
    void onError(final String errorText);
}
