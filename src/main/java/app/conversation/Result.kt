/*
 * Carries either a success value or the throwable that caused failure.
 */
package app.conversation

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val cause: Throwable) : Result<Nothing>() {
        private val message: String = cause.message ?: ""
    }
}
