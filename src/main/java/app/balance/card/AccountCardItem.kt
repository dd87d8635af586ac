/*
 * Balance card for the account as a whole. It passes null as the phone number to BalanceBar2 and
 * shows the account balance, formatted with two decimals, under the balance label.
 */
package app.balance.card

import android.graphics.drawable.Drawable
import app.menu.BalanceBar2
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.NumberFormatter
import com.alleren.base.repository.database.entities.Account
import com.alleren.release.R

class AccountCardItem(private val account: Account?) : BalanceBar2(null) {

    private var highlighted = false

    override val label: String get() = AllerenApp.getInstance().resources.getString(R.string.balance)

    override val subtitle: String get() = NumberFormatter.formatTwoDecimals(account?.balance)

    override val icon: Drawable get() = AllerenApp.appContext.getDrawable(R.drawable.ic_alleren_short_logo)!!

    /**
     * isUnlimited is fixed at true, so this card is active exactly when isEnabled is.
     */
    override val isActive: Boolean get() = isEnabled && isUnlimited

    override val isExpiringSoon: Boolean get() = highlighted

    override val isUnlimited: Boolean get() = true
}
