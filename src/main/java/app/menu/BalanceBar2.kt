/*
 * Describes one menu balance bar. Subclasses supply the icon, label and status flags. Enabled
 * state, subtitle, title colour, background and compact layout have defaults that subclasses may
 * override.
 */
package app.menu

import android.graphics.drawable.Drawable
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

abstract class BalanceBar2(open val phoneNumber: PhoneNumber?) {
    abstract val icon: Drawable
    abstract val label: String?
    abstract val isActive: Boolean
    abstract val isUnlimited: Boolean
    abstract val isExpiringSoon: Boolean
    open val isEnabled: Boolean = true
    open val subtitle: String?
        get() = null
    open val titleTextColor: Int?
        get() = null
    /**
     * Resolved again from the application context on every read, using a colour resource id.
     */
    open val background: Drawable
        get() = AllerenApp.getAppContext().getDrawable(R.color.balance_bar_background) as Drawable
    open val isCompact: Boolean
        get() = false
}
