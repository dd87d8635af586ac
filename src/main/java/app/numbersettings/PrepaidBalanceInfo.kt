/*
 * Prepaid allowance summary for a number: SMS and minutes left, the remaining percentage for its
 * single progress bar, and whether any allowance is left.
 */
package app.numbersettings

import com.alleren.base.repository.database.entities.PhoneNumber

class PrepaidBalanceInfo(
    val smsLeft: Int = 0,
    val minutesLeft: Int = 0,
    val usagePercent: Double = 0.0,
    val hasBalance: Boolean = false
) {
    companion object Factory {
        fun create(phoneNumber: PhoneNumber): PrepaidBalanceInfo {
            // Counts are copied as read, while the percentage and the flag come from the
            // extensions in NumberStatus.kt.
            return PrepaidBalanceInfo(
                phoneNumber.smsLeftForNumber,
                phoneNumber.minutesLeftNumber,
                phoneNumber.getRemainingPercent(),
                phoneNumber.hasPrepaidBalance()
            )
        }
    }
}
