/*
 * Pay-as-you-go header view. It inflates its data-binding layout into itself when built, and on
 * bind it hands the layout the data object, the number, and a new HeaderViewPresenter that serves
 * button state and actions.
 */
package app.numbersettings

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.PayAsYouGoHeaderBinding
import com.alleren.base.repository.database.entities.PhoneNumber

class PayAsYouGoHeaderView(context: Context) : NumberSettingsHeaderView(context) {
    /**
     * Inflating with attach set to true adds the layout as this view's child right away.
     */
    val binding: PayAsYouGoHeaderBinding =
        PayAsYouGoHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(
        headerViewObject: HeaderViewObject,
        phoneNumber: PhoneNumber,
        numberSettingsHeaderActions: NumberSettingsHeaderActions
    ) {
        binding.dataModel = headerViewObject
        binding.phoneNumber = phoneNumber
        binding.uiState = HeaderViewPresenter(headerViewObject, phoneNumber, numberSettingsHeaderActions)
    }
}
