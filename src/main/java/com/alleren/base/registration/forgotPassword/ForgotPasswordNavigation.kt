/*
 * The email is passed on so the next screen can show it.
 */
package com.alleren.base.registration.forgotPassword

/**
 * Navigation away from the forgot-password screen once the reset mail is sent.
 */
interface ForgotPasswordNavigation {
    fun navigateToResetPassword(email: String)
}
