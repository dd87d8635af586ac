/*
 * Pairs the email address with the flow type it is verified for.
 */
package com.alleren.shared.registration.emailverification

data class EmailVerificationParameters(
    val email: String,
    val flowType: EmailVerificationFlowType,
)
