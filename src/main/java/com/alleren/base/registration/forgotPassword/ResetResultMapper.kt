package com.alleren.base.registration.forgotPassword

import request.RequestError

fun toUiResult(error: RequestError): ForgotPasswordFailure {
    return toUiError(error)
}

private fun toUiError(error: RequestError): ForgotPasswordFailure {
    // An exhaustive when over RequestError, so any new error type must get a mapping here before this
    // compiles.
    return when (error) {
        is RequestError.Response -> ForgotPasswordFailure.ForgotPasswordError(error.error)
        RequestError.Unknown -> ForgotPasswordFailure.VersionDeprecated
    }
}
