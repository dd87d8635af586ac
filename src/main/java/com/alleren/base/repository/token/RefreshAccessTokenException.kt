/*
 * Builds a refresh-failure exception whose message combines the caller's text with the cause's
 * message, and logs it through ErrorLogger.
 */
package com.alleren.base.repository.token

import app.analytics4.ErrorLogger

/**
 * "Timeout" with a cause message "reset" gives "Timeout. Original cause: reset"; with no message,
 * the cause's message alone is used.
 */
class RefreshAccessTokenException(message: String? = null, cause: Throwable? = null): Exception(
    message?.let { m -> "$m. Original cause: ${cause?.message}" } ?: cause?.message, cause
)

fun logRefreshAccessTokenException(message: String? = null, cause: Throwable? = null) {
    ErrorLogger.logException(RefreshAccessTokenException(message, cause))
}
