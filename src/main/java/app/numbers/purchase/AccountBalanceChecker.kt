/*
 * Reports whether the signed-in account's balance covers an amount, answering false when no
 * account or balance is present.
 */
package app.numbers.purchase

import com.alleren.base.repository.AccountManager
import purchase.BalanceChecker

class AccountBalanceChecker(private val accountManager: AccountManager) :
    BalanceChecker {
    override fun hasEnoughCredits(amount: Float): Boolean {
        return accountManager.account?.balance?.let { it >= amount } ?: false
    }

}
