/*
 * Each AuthenticationConfig variant fixes one of these two values.
 */
package authentication

/**
 * Whether the user creates a new account or logs in to an existing one.
 */
enum class RegistrationType {
    SIGNUP,
    LOGIN,
}
