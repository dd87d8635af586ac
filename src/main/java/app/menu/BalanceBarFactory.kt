/*
 * Chooses which card item backs the balance bar for a menu entry and phone number, and gives every
 * card the current account from the account manager.
 */
package app.menu

import app.balance.card.AccountCardItem
import app.balance.card.ExpiringNumberCardItem
import app.balance.card.PhoneNumberCardItem
import app.balance.card.SmsCardItem
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.entities.PhoneNumber

class BalanceBarFactory(private val accountManager: AccountManager) {

    /**
     * MAIN_MENU ignores number, while SMS, CALL and EXPIRY assert it is non-null, so a null number
     * there throws NullPointerException.
     */
    fun createBalanceBar(balanceBarType: MenuEntry, number: PhoneNumber?): BalanceBar2 {
        return when (balanceBarType) {
            MenuEntry.MAIN_MENU -> AccountCardItem(accountManager.account)
            MenuEntry.SMS -> {
                number!!
                when {
                    // Checked first, so a number for which isUnlimitedAndActive() is true gets an
                    // SMS card even if it is also expired or soon expiring.
                    number.isUnlimitedAndActive() -> SmsCardItem(number, accountManager.account)
                    number.isExpired() || number.isSoonExpired() -> {
                        ExpiringNumberCardItem(number, accountManager.account)
                    }
                    // Reached only by numbers that are neither expired nor soon expiring, which
                    // show the account card instead.
                    number.isOnDemand() -> AccountCardItem(accountManager.account)
                    else -> SmsCardItem(number, accountManager.account)
                }
            }
            MenuEntry.CALL -> {
                number!!
                when {
                    // && binds tighter than ||, so an expired number always gets the expiring
                    // card, but a soon-expiring one only if it is not unlimited. For example, an
                    // unlimited, soon-expiring number falls to PhoneNumberCardItem.
                    number.isExpired() || number.isSoonExpired() && !number.isUnlimited() -> {
                        ExpiringNumberCardItem(number, accountManager.account)
                    }
                    else -> PhoneNumberCardItem(number, accountManager.account)
                }
            }
            MenuEntry.EXPIRY -> {
                number!!
                ExpiringNumberCardItem(number, accountManager.account)
            }
        }
    }
}
