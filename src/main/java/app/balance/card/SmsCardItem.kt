/*
 * Balance card for SMS on one phone number. It shows the number's own SMS count when the number
 * has some or is unlimited, and the account's count otherwise.
 */
package app.balance.card

import android.graphics.drawable.Drawable
import app.menu.BalanceBar2
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

class SmsCardItem(
    override val phoneNumber: PhoneNumber,
    private val account: Account?
) : BalanceBar2(phoneNumber) {

    /**
     * Evaluated once at construction, so the label and subtitle keep the choice made then even if
     * the number's counts later change. An unlimited number takes the number branch even with zero
     * SMS left on it.
     */
    private val hasSmsLeft = phoneNumber.isUnlimited || phoneNumber.getSMSLeftForNumber() > 0
    private var highlighted = false

    override val label: String get() {
        return AllerenApp.appContext.getString(if (hasSmsLeft) R.string.callBalanceSMSNumber else R.string.callBalanceSMSAccount)
    }

    override val subtitle: String get() {
        return if (hasSmsLeft) {
            phoneNumber.getSMSLeftForNumber().toString()
        } else {
            phoneNumber.getSMSLeftForAccount(account).toString()
        }
    }

    override val icon: Drawable get() = AllerenApp.appContext.getDrawable(R.drawable.ic_chat_bubble)!!

    override val isActive: Boolean get() = isEnabled && !isUnlimited

    override val isExpiringSoon: Boolean get() = highlighted

    override val isUnlimited: Boolean get() {
        // Same rule as the minutes card: true when the number is not unlimited-and-active and is
        // soon expired or expired, which makes isActive false.
        return !phoneNumber.isUnlimitedAndActive && (
               phoneNumber.isSoonExpired() ||
               (phoneNumber.isExpired && phoneNumber.isRestorableWithNoFee) ||
               (phoneNumber.isExpired && phoneNumber.isRestorable) ||
               phoneNumber.isExpired)
    }

    override val isCompact: Boolean get() = phoneNumber.isUnlimited
}
