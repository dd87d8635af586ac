/*
 * Holds verification screen state for one email; its defaults are an empty code, not loading, no
 * error and resend enabled.
 */
package com.alleren.shared.registration.emailverification

import app.ui.common.UiText

data class EmailVerificationState(
    val email: String,
    val code: String = "",
    val isLoading: Boolean = false,
    val loadingTitle: UiText? = null,
    val error: EmailVerificationError? = null,
    val resendCooldownSeconds: Int = 0,
    val isResendEnabled: Boolean = true,
) {
    /**
     * True only when the code has exactly OTP_LENGTH characters and nothing is loading.
     */
    val isSubmitEnabled: Boolean
        get() = code.length == OTP_LENGTH && !isLoading
}
