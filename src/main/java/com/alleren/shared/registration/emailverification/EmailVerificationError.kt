/*
 * Lists the ways the repository's verification calls can fail: a wrong code, a reached resend
 * limit, or a wrapped network ApiError.
 */
package com.alleren.shared.registration.emailverification

import network.result.ApiError

sealed class EmailVerificationError {
    data object InvalidCode : EmailVerificationError()
    data object ResendLimitReached : EmailVerificationError()
    data class Network(val domainError: ApiError) : EmailVerificationError()
}
