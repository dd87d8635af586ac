/*
 * Lists available trial numbers in a RecyclerView and passes a tapped number to a
 * TrialNumberSelectedHandler. setData replaces the whole list and redraws every row. Each view
 * holder gets a lambda that sends a tapped number through onSelected to the handler. bind fills a
 * row and sets its click listener each time a row is shown or reused.
 */
package com.alleren.base.purchases.trial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrialNumberItemBinding
import app.ui.text.StringUtils
import com.alleren.base.core.util.IconResources
import com.alleren.base.repository.AvailableTrialNumber

class TrialNumberListAdapter (private val selectedHandler: TrialNumberSelectedHandler): RecyclerView.Adapter<TrialNumberListAdapter.TrialNumberViewHolder>() {

    /**
     * Only setData changes this list. It copies the given items, so later edits to the caller's
     * list do not show here until setData is called again.
     */
    private val mTrialNumbers: MutableList<AvailableTrialNumber> = mutableListOf()

    private fun onSelected(trialNumber: AvailableTrialNumber){
        selectedHandler.onTrialNumberSelected(trialNumber)
    }

    override fun getItemCount(): Int {
        return mTrialNumbers.size
    }

    fun setData(trialNumbers: List<AvailableTrialNumber>){
        mTrialNumbers.clear()
        mTrialNumbers.addAll(trialNumbers)
        // A full refresh rebinds every visible row, because no per-item changes are worked out.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TrialNumberViewHolder, position: Int) {
         holder.bind(mTrialNumbers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrialNumberViewHolder {
        val binding = TrialNumberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder never sees the handler. Taps reach it only through this lambda and
        // onSelected.
        val viewHolder = TrialNumberViewHolder(binding){
            onSelected(it)
        }
        return  viewHolder
    }

    class TrialNumberViewHolder (private val binding: TrialNumberItemBinding,
                                 private val onSelected: (AvailableTrialNumber) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        fun bind (trialNumber: AvailableTrialNumber){
            with(binding){
                // The listener is replaced on every bind, so a reused row reports the number it
                // now shows, not the one it showed before.
                itemView.setOnClickListener {
                    onSelected(trialNumber)
                }
                // countryCode is asserted non-null, so a number without one throws when its row is
                // bound.
                flag.setImageResource(IconResources.getFlagResId(itemView.context, trialNumber.countryCode!!))
                number.text= StringUtils.encode(trialNumber.number)
                numberType.text = trialNumber.numberTypeName
            }
        }
    }
}
