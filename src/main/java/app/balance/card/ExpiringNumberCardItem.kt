/*
 * Alert-styled balance card for a phone number that is expired or about to expire. The label picks
 * a prompt from the number's expiry and restore flags, and the icon, background and bright title
 * colour mark the card as a warning. The card is never active and always reports isExpiringSoon as
 * true.
 */
package app.balance.card

import android.graphics.drawable.Drawable
import app.menu.BalanceBar2
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

class ExpiringNumberCardItem(
    override val phoneNumber: PhoneNumber,
    private val account: Account?
) : BalanceBar2(phoneNumber) {

    private val highlighted = true

    /**
     * Checks run in order, so a soon-expiring number gets the extend prompt before any restore
     * case is looked at. A number that is neither expired nor soon expired gets a null label.
     */
    override val label: String? get() {
        return when {
            phoneNumber.isSoonExpired() -> AllerenApp.appContext.getString(R.string.expiryBarExtend)
            phoneNumber.isExpired && phoneNumber.isRestorableWithNoFee -> AllerenApp.appContext.getString(R.string.expiryBarRestoreNoFee)
            phoneNumber.isExpired && phoneNumber.isRestorable -> {
                // A restorable number whose fee is 0 or less gets the same no-fee text as the
                // isRestorableWithNoFee case.
                if (phoneNumber.getRestoreFee() > 0) {
                    AllerenApp.appContext.getString(R.string.restoreNumber)
                } else {
                    AllerenApp.appContext.getString(R.string.expiryBarRestoreNoFee)
                }
            }
            phoneNumber.isExpired -> AllerenApp.appContext.getString(R.string.expiryBarExpired)
            else -> null
        }
    }

    override val icon: Drawable get() = AllerenApp.appContext.getDrawable(R.drawable.ic_alert)!!

    override val background: Drawable get() = AllerenApp.appContext.getDrawable(R.drawable.expiry_bar_background)!!

    /**
     * Returns a colour value, not a drawable resource id.
     */
    override val titleTextColor: Int? get() = AllerenApp.appContext.resources.getColor(R.color.bright_text)

    override val isActive: Boolean get() = false

    override val isExpiringSoon: Boolean get() = highlighted

    override val isUnlimited: Boolean get() {
        // && binds tighter than ||, so this reads expired || (soonExpired && !unlimited). An
        // expired unlimited number gives true; a soon-expiring unlimited one gives false.
        return phoneNumber.isExpired ||
               phoneNumber.isSoonExpired() && !phoneNumber.isUnlimited
    }
}
