package com.alleren.shared.registration.emailverification

/**
 * Payload for sending a verification email.
 */
data class SendVerificationEmailPayload(
    val username: String,
)
