/*
 * Two values, one per payment path; no other method exists.
 */
package packages

/**
 * How a package is paid: through the store (Play Billing) or from the account's credits.
 */
enum class PaymentMethod {
    STORE,
    CREDITS,
}
