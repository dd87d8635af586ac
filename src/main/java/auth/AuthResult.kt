/*
 * Three outcomes: an error with a title and message, terms not yet accepted, or a deprecated app
 * version.
 */
package auth

/**
 * One-off outcomes of an authentication attempt that the screen shows or acts on.
 */
sealed class AuthResult {
    data class AuthErrorMessage(val title: String, val message: String) : AuthResult()

    data object TosNotAcceptedResult : AuthResult()

    data object VersionDeprecatedResult : AuthResult()
}
