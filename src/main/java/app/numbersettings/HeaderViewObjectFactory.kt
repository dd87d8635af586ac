/*
 * Assembles the HeaderViewObject for a number. It resolves the header type, reads the status with
 * getNumberStatus, and computes only the balance summaries that type needs; the others become
 * zeroed default instances. PREPAID fills both summaries and PAY_AS_YOU_GO fills only the account
 * summary. The two unlimited types fill neither, so AccountManager is queried only for the first
 * two types, and expanded is passed through unchanged.
 */
package app.numbersettings

import app.numbersettings.HeaderType.PAY_AS_YOU_GO
import app.numbersettings.HeaderType.PREPAID
import app.numbersettings.HeaderType.UNLIMITED_PREPAID
import app.numbersettings.HeaderType.UNLIMITED_SUBSCRIPTION
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.entities.PhoneNumber

abstract class HeaderViewObjectFactory {
    companion object {
        fun create(phoneNumber: PhoneNumber, accountManager: AccountManager, expanded: Boolean): HeaderViewObject {
            // The same resolve logic runs again inside hasPrepaidBalance when either balance
            // summary is computed for a PREPAID number.
            val headerType = HeaderType.resolve(phoneNumber)
            return when (headerType) {
                // Both summaries are computed here, and the account summary's canTopUp depends on
                // whether this prepaid number still has allowance left.
                PREPAID -> {
                    HeaderViewObject(
                        PREPAID,
                        phoneNumber.getNumberStatus(),
                        PrepaidBalanceInfo.create(phoneNumber),
                        AccountBalanceInfo.create(phoneNumber, accountManager),
                        expanded
                    )
                }

                // Pay-as-you-go has no allowance to show, so its prepaid summary stays at zero.
                PAY_AS_YOU_GO -> {
                    HeaderViewObject(
                        PAY_AS_YOU_GO,
                        phoneNumber.getNumberStatus(),
                        PrepaidBalanceInfo(),
                        AccountBalanceInfo.create(phoneNumber, accountManager),
                        expanded
                    )
                }

                // Unlimited plans show no balance figures, so both summaries are zeroed defaults
                // and the account is not read.
                UNLIMITED_SUBSCRIPTION -> {
                    HeaderViewObject(
                        UNLIMITED_SUBSCRIPTION,
                        phoneNumber.getNumberStatus(),
                        PrepaidBalanceInfo(),
                        AccountBalanceInfo(),
                        expanded
                    )
                }

                UNLIMITED_PREPAID -> {
                    HeaderViewObject(
                        UNLIMITED_PREPAID,
                        phoneNumber.getNumberStatus(),
                        PrepaidBalanceInfo(),
                        AccountBalanceInfo(),
                        expanded
                    )
                }
            }
        }
    }
}
