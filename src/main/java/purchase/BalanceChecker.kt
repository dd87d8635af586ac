/*
 * A synchronous check of a Float price; it does not suspend.
 */
package purchase

/**
 * Tells whether the account's credit balance covers a price.
 */
interface BalanceChecker {
    fun hasEnoughCredits(amount: Float): Boolean
}
