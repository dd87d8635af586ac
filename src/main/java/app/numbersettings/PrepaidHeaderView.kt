/*
 * Prepaid header view. It inflates its data-binding layout into itself when built, and on bind it
 * gives the layout the balance state, the number, and a new HeaderViewPresenter for button state
 * and actions.
 */
package app.numbersettings

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.PrepaidHeaderViewBinding
import com.alleren.base.repository.database.entities.PhoneNumber

class PrepaidHeaderView(context: Context) : NumberSettingsHeaderView(context) {
    /**
     * Inflating with attach set to true adds the layout as this view's child right away.
     */
    val binding: PrepaidHeaderViewBinding =
        PrepaidHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(
        headerViewObject: HeaderViewObject,
        phoneNumber: PhoneNumber,
        numberSettingsHeaderActions: NumberSettingsHeaderActions
    ) {
        binding.balanceState = headerViewObject
        binding.phoneNumber = phoneNumber
        // A new presenter is made on each bind, so button state always matches the latest
        // HeaderViewObject.
        binding.headerButtonsState = HeaderViewPresenter(headerViewObject, phoneNumber, numberSettingsHeaderActions)
    }
}
