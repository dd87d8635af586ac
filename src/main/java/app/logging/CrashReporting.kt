/*
 * Gives call code static entry points that forward breadcrumbs and non-fatal errors to
 * ErrorLogger, so Java can call CrashReporting.log directly.
 */
package app.logging

import app.analytics4.ErrorLogger

/** Breadcrumbs and non-fatal reports of the call code, kept by the app's error logger. */
object CrashReporting {
    @JvmStatic
    fun log(tag: String, message: String) {
        ErrorLogger.logWithTag(tag, message)
    }

    @JvmStatic
    fun recordException(throwable: Throwable) {
        ErrorLogger.logThrowable(throwable)
    }

    /** A state the code should never reach, reported as a non-fatal error. */
    @JvmStatic
    fun reportIssue(message: String) {
        // Wrapping the message in an exception gives the report a stack trace from this call.
        ErrorLogger.logThrowable(IllegalStateException(message))
    }
}
