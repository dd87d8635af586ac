package com.alleren.base.registration.forgotPassword

import apierrors.ApiError

fun toUiResult(error: ApiError): ForgotPasswordFailure {
    return toUiError(error)
}

private fun toUiError(error: ApiError): ForgotPasswordFailure {
    // An exhaustive when over ApiError, so any new error type must get a mapping here before this
    // compiles.
    return when (error) {
        is ApiError.Failed -> ForgotPasswordFailure.ForgotPasswordError(error.reason)
        ApiError.Deprecated -> ForgotPasswordFailure.VersionDeprecated
    }
}
