/*
 * Fills one number row from a view object and passes the row's phone id to the listener when the
 * row is tapped.
 */
package app.numberselector

import androidx.recyclerview.widget.RecyclerView

import com.alleren.base.home.numberselector.PhoneNumberViewObject

import app.ui.binding.NumberSelectorItemBinding
import app.ui.text.StringUtils

class PhoneNumberViewHolder(
    private val binding: NumberSelectorItemBinding,
    private val listener: NumberSelectorListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(phoneNumberViewObject: PhoneNumberViewObject) {
        binding.numberIcon.setImageResource(phoneNumberViewObject.phoneIconResource)
        binding.phonePackageTitle.setText(phoneNumberViewObject.packageName)
        binding.phoneNameTitle.setText(phoneNumberViewObject.phoneName)
        binding.phoneNumberTitle.setText(StringUtils.encode(phoneNumberViewObject.phoneNumber))

        // The click listener is set again on every bind, so a recycled row reports the id of the
        // item it now shows.
        itemView.setOnClickListener {
            listener.accept(phoneNumberViewObject.phoneId)
        }
    }
}
