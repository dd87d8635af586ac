/*
 * Unwraps a success value, rethrowing the stored cause on failure.
 */
package app.conversation

fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> value
    is Result.Failure -> throw cause
}
