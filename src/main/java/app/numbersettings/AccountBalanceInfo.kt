/*
 * Builds the pay-per-use account summary for a number's header: it turns the account balance into
 * how many texts and minutes that balance buys at the number's prices, splits the balance into
 * progress-bar fill levels, and decides whether top-up is offered. Factory.create fills every
 * value from a PhoneNumber and AccountManager. The no-argument constructor gives the all-zero
 * instance that header types without an account balance receive.
 */
package app.numbersettings

import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.entities.PhoneNumber

class AccountBalanceInfo(
    val balance: Double = 0.0,
    val smsCount: Int = 0,
    val minutesCount: Int = 0,
    val accountBalanceProgressBars: DoubleArray = doubleArrayOf(),
    val canTopUp: Boolean = false
) {
    companion object Factory {
        fun create(phoneNumber: PhoneNumber, accountManager: AccountManager): AccountBalanceInfo {
            val balance = accountManager.getAccount()?.getBalance() ?: 0.0
            // A zero or negative price yields 0 rather than dividing by it; the quotient is
            // truncated later, e.g. balance 5.0 at price 0.07 gives 71.43, stored as 71.
            val smsCount = if (phoneNumber.getPriceText() > 0) balance / phoneNumber.getPriceText() else 0.0
            val minutesCount = if (phoneNumber.getPriceVoice() > 0) balance / phoneNumber.getPriceVoice() else 0.0

            // Bar count grows with the balance, and each bar spans 10 units, e.g. balance 25 falls
            // in the five-bar case with fills 100, 100, 50, 0, 0.
            val bars: DoubleArray = when {
                balance <= 10 -> doubleArrayOf(barLevel(balance, 1))
                balance <= 20 -> DoubleArray(2) { barLevel(balance, it + 1) }
                balance <= 50 -> DoubleArray(5) { barLevel(balance, it + 1) }
                else -> DoubleArray(10) { barLevel(balance, it + 1) }
            }

            val isPrepaidBalance = phoneNumber.hasPrepaidBalance()
            // Top-up is offered only to numbers without remaining prepaid allowance, that are not
            // expired, and whose account balance is above zero.
            val canTopUp = !isPrepaidBalance && !phoneNumber.isExpired() && balance > 0

            return AccountBalanceInfo(balance, smsCount.toInt(), minutesCount.toInt(), bars, canTopUp)
        }

        /**
         * Returns the percent fill of the 1-based bar index, which covers balance from
         * 10*(index-1) to 10*index; e.g. balance 25, index 3: 30 > 25 and 20 <= 25, so (25-20)*10
         * = 50.
         */
        private fun barLevel(balance: Double, index: Int): Double {
            return when {
                10 * index <= balance -> 100.0
                10 * (index - 1) > balance -> 0.0
                else -> (balance - 10 * (index - 1)) * 10
            }
        }
    }
}
