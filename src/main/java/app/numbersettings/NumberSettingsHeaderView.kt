/*
 * Base FrameLayout for the number-settings header variants. Each subclass inflates its own layout
 * and implements bind. The nested NumberSettingsHeaderActions is the callback the host supplies,
 * and it receives each button press together with the number it concerns.
 */
package app.numbersettings

import android.content.Context
import android.widget.FrameLayout
import com.alleren.base.repository.database.entities.PhoneNumber

abstract class NumberSettingsHeaderView(context: Context) : FrameLayout(context) {
    interface NumberSettingsHeaderActions {
        fun onDetails(phoneNumber: PhoneNumber)
        fun onCancel(phoneNumber: PhoneNumber)
        fun onTopUp(phoneNumber: PhoneNumber)
        fun onRestore(phoneNumber: PhoneNumber)
        fun onSettings(phoneNumber: PhoneNumber)
        fun onChangePlan(phoneNumber: PhoneNumber)
    }

    /**
     * Supplies the prepared state, the number and the action callback; a view made by
     * HeaderViewFactory shows no data until this is called.
     */
    abstract fun bind(
        headerViewObject: HeaderViewObject,
        phoneNumber: PhoneNumber,
        numberSettingsHeaderActions: NumberSettingsHeaderActions
    )
}
