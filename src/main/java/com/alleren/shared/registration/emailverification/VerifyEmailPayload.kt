package com.alleren.shared.registration.emailverification

/**
 * Payload for verifying an email.
 */
data class VerifyEmailPayload(
    val username: String,
    val verificationCode: String,
)
