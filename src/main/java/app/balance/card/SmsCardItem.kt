package app.balance.card

import android.graphics.drawable.Drawable
import app.menu.BalanceBar
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

class SmsCardItem(
    private val phoneNumber: PhoneNumber,
    private val account: Account?
) : BalanceBar(phoneNumber) {

    /**
     * Computed once when the card is built, so later changes to the number's counts do not switch
     * the label or subtitle.
     */
    private val hasSmsLeft = phoneNumber.isUnlimited || phoneNumber.getSMSLeftForNumber() > 0
    private var highlighted = false

    /**
     * Unlimited numbers count as having SMS left, so they show the number label and the per-number
     * count.
     */
    override fun getLabel(): String {
        return AllerenApp.appContext.getString(if (hasSmsLeft) R.string.callBalanceSMSNumber else R.string.callBalanceSMSAccount)
    }

    override fun getSubtitle(): String {
        return if (hasSmsLeft) {
            phoneNumber.getSMSLeftForNumber().toString()
        } else {
            // The account may be null here, so the per-account lookup must handle a missing
            // account.
            phoneNumber.getSMSLeftForAccount(account).toString()
        }
    }

    override fun getIcon(): Drawable = AllerenApp.appContext.getDrawable(R.drawable.ic_chat_bubble)!!

    override fun isActive(): Boolean = isEnabled() && !isUnlimited()

    override fun isExpiringSoon(): Boolean = highlighted

    override fun isUnlimited(): Boolean {
        // Expired or soon-expiring numbers count unless unlimited and active; the restorable
        // branches add nothing beyond the plain expired check.
        return !phoneNumber.isUnlimitedAndActive && (
               phoneNumber.isSoonExpired() ||
               (phoneNumber.isExpired && phoneNumber.isRestorableWithNoFee) ||
               (phoneNumber.isExpired && phoneNumber.isRestorable) ||
               phoneNumber.isExpired)
    }

    override fun isCompact(): Boolean = phoneNumber.isUnlimited
}
