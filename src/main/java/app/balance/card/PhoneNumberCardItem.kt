/*
 * Balance card for one phone number. It shows the minutes left, or the account balance for
 * on-demand numbers. The label, subtitle and icon each test the number's flags in their own order.
 * isActive derives from the isUnlimited rule below, while isCompact follows the number's own
 * isUnlimited flag.
 */
package app.balance.card

import android.graphics.drawable.Drawable
import app.menu.BalanceBar2
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.NumberFormatter
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

class PhoneNumberCardItem(
    override val phoneNumber: PhoneNumber,
    private val account: Account?
) : BalanceBar2(phoneNumber) {

    private var highlighted = false

    /**
     * Only on-demand numbers get the balance label; every other branch resolves to
     * callBalanceNumberMinutes.
     */
    override val label: String get() {
        return when {
            phoneNumber.isOnDemand -> AllerenApp.appContext.getString(R.string.balance)
            phoneNumber.isUnlimited -> AllerenApp.appContext.getString(R.string.callBalanceNumberMinutes)
            phoneNumber.getMinutesLeftNumber() > 0 -> AllerenApp.appContext.getString(R.string.callBalanceNumberMinutes)
            else -> AllerenApp.appContext.getString(R.string.callBalanceNumberMinutes)
        }
    }

    override val subtitle: String? get() {
        // The number's own minutes take precedence, then the on-demand balance, and an unlimited
        // number with no minutes shows no subtitle. Example: a number with 0 minutes, neither on
        // demand nor unlimited, and a non-null account with 12 minutes gives "12"; a null account
        // gives "0".
        return when {
            phoneNumber.getMinutesLeftNumber() > 0 -> {
                phoneNumber.getMinutesLeftNumber().toString()
            }
            phoneNumber.isOnDemand -> {
                NumberFormatter.formatTwoDecimals(account?.balance)
            }
            phoneNumber.isUnlimited -> {
                null
            }
            account != null && phoneNumber.getMinutesLeftAccount(account) > 0 -> {
                phoneNumber.getMinutesLeftAccount(account).toString()
            }
            else -> "0"
        }
    }

    override val icon: Drawable get() {
        return when {
            // The phone icon appears only while the number itself has minutes left.
            phoneNumber.getMinutesLeftNumber() > 0 -> AllerenApp.appContext.getDrawable(R.drawable.ic_phone_white_curved)!!
            else -> AllerenApp.appContext.getDrawable(R.drawable.ic_alleren_short_logo)!!
        }
    }

    override val isActive: Boolean get() = isEnabled && !isUnlimited

    override val isExpiringSoon: Boolean get() = highlighted

    override val isUnlimited: Boolean get() {
        // The two restorable terms already imply isExpired, so this is true when the number is not
        // unlimited-and-active and is either soon expired or expired. isActive then requires it to
        // be false.
        return !phoneNumber.isUnlimitedAndActive && (
               phoneNumber.isSoonExpired() ||
               (phoneNumber.isExpired && phoneNumber.isRestorableWithNoFee) ||
               (phoneNumber.isExpired && phoneNumber.isRestorable) ||
               phoneNumber.isExpired)
    }

    override val isCompact: Boolean get() = phoneNumber.isUnlimited
}
