/*
 * Models the screen's user input: CodeChanged carries a code string, while submit, resend and
 * contact-support are argument-free clicks.
 */
package com.alleren.shared.registration.emailverification

sealed class EmailVerificationScreenEvent {
    data class CodeChanged(val code: String) : EmailVerificationScreenEvent()
    data object SubmitClicked : EmailVerificationScreenEvent()
    data object ResendClicked : EmailVerificationScreenEvent()
    data object ContactSupportClicked : EmailVerificationScreenEvent()
}
