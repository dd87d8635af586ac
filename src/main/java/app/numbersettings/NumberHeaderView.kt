/*
 * A header for a number's settings screen that inflates the unlimited header layout into itself
 * and hands the number and a presenter to the binding when bound.
 */
package app.numbersettings

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.UnlimitedHeaderBinding
import com.alleren.base.repository.database.entities.PhoneNumber

class NumberHeaderView(
    context: Context,
) : NumberSettingsHeaderView(context) {

    /**
     * Inflated and attached to this view at construction, so the binding exists before bind runs.
     */
    val binding = UnlimitedHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(
        headerViewObject: HeaderViewObject,
        phoneNumber: PhoneNumber,
        numberSettingsHeaderActions: NumberSettingsHeaderView.NumberSettingsHeaderActions,
    ) {
        binding.apply {
            // Expired numbers are shown dimmed
            alpha = if (phoneNumber.isExpired) 0.5f else 1.0f
            this.phoneNumber = phoneNumber
            // Built afresh on each bind, so rebinding replaces the previous presenter.
            state = HeaderViewPresenter(headerViewObject, phoneNumber, numberSettingsHeaderActions)
        }
    }
}
