package app.balance.card

import android.graphics.drawable.Drawable
import app.menu.BalanceBar
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.NumberFormatter
import com.alleren.base.repository.database.entities.Account
import com.alleren.release.R

/**
 * Passes null to the base bar because this card belongs to the account, not to a phone number.
 */
class AccountCardItem(private val account: Account?) : BalanceBar(null) {

    private var highlighted = false

    override fun getLabel(): String = AllerenApp.getInstance().resources.getString(R.string.balance)

    /**
     * A null account is passed straight to the formatter, so the result for a missing account
     * depends on that formatter.
     */
    override fun getSubtitle(): String = NumberFormatter.formatTwoDecimals(account?.balance)

    override fun getIcon(): Drawable = AllerenApp.appContext.getDrawable(R.drawable.ic_alleren_short_logo)!!

    /**
     * isUnlimited is always true here, so active reduces to enabled.
     */
    override fun isActive(): Boolean = isEnabled() && isUnlimited()

    override fun isExpiringSoon(): Boolean = highlighted

    override fun isUnlimited(): Boolean = true
}
