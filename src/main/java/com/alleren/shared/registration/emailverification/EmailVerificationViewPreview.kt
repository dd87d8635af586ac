/*
 * Renders EmailVerificationView in the IDE preview for six fixed states: initial, loading, resend
 * cooldown, invalid code, resend limit and filled code. Each preview passes an empty event
 * handler, so taps and typing change nothing.
 */
package com.alleren.shared.registration.emailverification

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun EmailVerificationViewInitialPreview() {
    EmailVerificationView(
        state = EmailVerificationState(email = "user@example.com"),
        onEvent = {},
    )
}

/**
 * Only isLoading differs from the initial preview. The other fields take the defaults of
 * EmailVerificationState.
 */
@Preview
@Composable
private fun EmailVerificationViewLoadingPreview() {
    EmailVerificationView(
        state = EmailVerificationState(
            email = "user@example.com",
            isLoading = true,
        ),
        onEvent = {},
    )
}

/**
 * Shows a pending resend cooldown of 42 while the email is still unverified.
 */
@Preview
@Composable
private fun EmailVerificationViewResendCooldownPreview() {
    EmailVerificationView(
        state = EmailVerificationState(
            email = "user@example.com",
            resendCooldown = 42,
            isVerified = false,
        ),
        onEvent = {},
    )
}

/**
 * Pairs a filled six-digit code with InvalidCode, so the entered code and the error show together.
 */
@Preview
@Composable
private fun EmailVerificationViewInvalidCodePreview() {
    EmailVerificationView(
        state = EmailVerificationState(
            email = "user@example.com",
            verificationCode = "123456",
            error = EmailVerificationError.InvalidCode,
        ),
        onEvent = {},
    )
}

@Preview
@Composable
private fun EmailVerificationViewResendLimitPreview() {
    EmailVerificationView(
        state = EmailVerificationState(
            email = "user@example.com",
            error = EmailVerificationError.ResendLimitReached,
        ),
        onEvent = {},
    )
}

/**
 * Uses the same code as the invalid-code preview but no error, so the two can be compared.
 */
@Preview
@Composable
private fun EmailVerificationViewFilledPreview() {
    EmailVerificationView(
        state = EmailVerificationState(
            email = "user@example.com",
            verificationCode = "123456",
        ),
        onEvent = {},
    )
}
