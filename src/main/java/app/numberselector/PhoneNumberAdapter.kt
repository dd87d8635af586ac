/*
 * Shows phone number view objects in a RecyclerView. setData replaces the whole list and redraws
 * it, and each row's view holder gets the listener that handles its clicks.
 */
package app.numberselector

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alleren.base.home.numberselector.PhoneNumberViewObject

import app.ui.binding.NumberSelectorItemBinding

class PhoneNumberAdapter(
    private val numberSelectorListener: NumberSelectorListener
) : RecyclerView.Adapter<PhoneNumberViewHolder>() {

    private val items = mutableListOf<PhoneNumberViewObject>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhoneNumberViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: PhoneNumberViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneNumberViewHolder {
        // Inflates the row without attaching it to parent, because RecyclerView attaches rows
        // itself.
        return PhoneNumberViewHolder(
            NumberSelectorItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            numberSelectorListener
        )
    }

    /**
     * Copies the phones into the adapter's own list, so later changes to the caller's list are not
     * shown until setData runs again. notifyDataSetChanged then redraws every row.
     */
    fun setData(phones: List<PhoneNumberViewObject>) {
        items.clear()
        items.addAll(phones)
        notifyDataSetChanged()
    }
}
