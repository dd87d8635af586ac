package models

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * What the balance bar shows for a number: as a balance bar when [isActive] (title, balance or,
 * when compact, the unlimited mark), as an expiry bar when [isUnlimited]; a tap on an expiring bar
 * leads to [phoneNumber]'s restore, details or add/replace page.
 */
data class BalanceBarData(
    val icon: Drawable? = null,
    val label: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val background: Drawable? = null,
    @ColorInt val textColor: Int? = null,
    val isCompact: Boolean = false,
    val isActive: Boolean = false,
    val isUnlimited: Boolean = false,
    val isExpiringSoon: Boolean = false,
    val phoneNumber: PhoneNumber? = null,
)
