/*
 * A closed set, so a when over both values needs no else branch.
 */
package app.changepassword2

/**
 * What a successful password reset leaves to do: nothing, or verify the email address first.
 */
enum class AccountVerificationStatus {
    Success,
    EmailVerificationRequired,
}
