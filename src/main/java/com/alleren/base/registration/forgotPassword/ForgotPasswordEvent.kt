package com.alleren.base.registration.forgotPassword

/**
 * One-off results of a password-reset request for the screen to show.
 */
sealed class ForgotPasswordEvent {
    data object ShowSuccess : ForgotPasswordEvent()

    data class ShowError(val title: String, val message: String) : ForgotPasswordEvent()
}
