/*
 * Sealed type for the ways a password-reset request can fail: two cases without data, and one that
 * carries the ErrorResponse.
 */
package com.alleren.base.registration.forgotPassword

import com.alleren.base.repository.http.entities.ErrorResponse

/**
 * Why a password-reset request failed.
 */
sealed class ForgotPasswordFailure {
    data object InvalidEmail : ForgotPasswordFailure()

    data object VersionDeprecated : ForgotPasswordFailure()

    data class ForgotPasswordError(val error: ErrorResponse) : ForgotPasswordFailure()
}
