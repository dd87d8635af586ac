/*
 * A prepaid variant of the number settings header that uses the same layout, dimming and presenter
 * wiring as the standard header. Its bind also sets the primary text to the prepaid label and the
 * action text to the number's expiry label.
 */
package app.numbersettings

import android.content.Context
import android.view.LayoutInflater
import app.ui.binding.UnlimitedHeaderBinding
import com.alleren.base.core.util.ExpiryUtil
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R

class PrepaidNumberHeaderView(
    context: Context,
) : NumberSettingsHeaderView(context) {

    val binding = UnlimitedHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bind(
        headerViewObject: HeaderViewObject,
        phoneNumber: PhoneNumber,
        numberSettingsHeaderActions: NumberSettingsHeaderView.NumberSettingsHeaderActions,
    ) {
        binding.apply {
            primaryText.text = resources.getString(R.string.prepaid)
            // ExpiryUtil derives the label from this phone number, so it is refreshed on every
            // bind.
            actionText.text = ExpiryUtil.getExpiryLabel(phoneNumber)
            // Expired numbers are shown dimmed
            alpha = if (phoneNumber.isExpired) 0.5f else 1.0f
            this.phoneNumber = phoneNumber
            state = HeaderViewPresenter(headerViewObject, phoneNumber, numberSettingsHeaderActions)
        }
    }
}
