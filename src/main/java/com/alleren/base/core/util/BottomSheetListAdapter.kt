/*
 * Shows a fixed list of strings as RecyclerView rows, inflating one layout per row and binding its
 * text and a click handler. Clicks reach the supplied listener as a position only, so the caller
 * maps that position back into the same list it passed in.
 */
package com.alleren.base.core.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R

class BottomSheetListAdapter(
    private val items: List<String>,
    private val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<BottomSheetListAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        val currentItem = items[position]

        holder.itemText.text = currentItem
        // The handler keeps the position given at bind time, not the holder's current adapter
        // position.
        holder.layoutTimer.setOnClickListener { onItemClicked(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bottom_sheet_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Holds the two row views found in bottom_sheet_list_item so binding does not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layoutTimer: ConstraintLayout = itemView.findViewById(R.id.layout_timer)
        val itemText: CustomFontTextView = itemView.findViewById(R.id.tv_item)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private fun onItemClicked(position: Int, view: View) {
        itemClickListener.onItemClick(position)
    }
}
