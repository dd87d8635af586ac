package app.auth.forgotpassword

/**
 * Input from the forgot-password form.
 */
sealed class ForgotPasswordEvent {
    data class EmailChanged(val email: String) : ForgotPasswordEvent()

    data object Submit : ForgotPasswordEvent()
}
