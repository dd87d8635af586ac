/*
 * Shows a flat list of ContactListItem in which header items come before groups of contact items,
 * and builds both row kinds in code. getItemViewType tells the kinds apart by isHeader,
 * onCreateViewHolder builds the matching views and onBindViewHolder fills them. sectionIndicator
 * gives the fast-scroller letter for a position. setItems replaces the whole list and redraws
 * everything.
 */
package com.alleren.base.number.contacts.list

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ContactListItem
import com.reddit.indicatorfastscroll.FastScrollItemIndicator

/**
 * The rows of a contact list: a letter header before each group, then one row per contact (name
 * and phone number). A tap on a contact goes to [Listener.onContactSelected].
 */
class ContactListAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        /** The contact row was tapped; [item] carries the number chosen for it. */
        fun onContactSelected(item: ContactListItem)
    }

    /**
     * Readable from outside, so ContactListView can carry the rows over when it builds a new
     * adapter.
     */
    var items: List<ContactListItem> = emptyList()
        private set

    fun setItems(newItems: List<ContactListItem>) {
        items = newItems
        // Every row is redrawn, because no diff is computed.
        notifyDataSetChanged()
    }

    /** Number of contact rows (headers not counted). */
    val contactCount: Int
        get() = items.count { !it.isHeader }

    /** The letter of the section the row at [position] belongs to (its header's text). */
    fun sectionIndicator(position: Int): FastScrollItemIndicator? {
        // A position out of range, for example -1 or items.size, gives no indicator.
        if (position !in items.indices) return null
        // Walks back to the nearest header, the row itself included. With [H "A", Anna, Alex, H
        // "B", Bob], position 2 gives "A" and position 4 gives "B".
        for (i in position downTo 0) {
            if (items[i].isHeader) return FastScrollItemIndicator.Text(items[i].name)
        }
        // Rows before any header use their own first letter, uppercased: "zoe" gives "Z", and an
        // empty name gives null.
        return items[position].name.firstOrNull()?.uppercaseChar()?.let { FastScrollItemIndicator.Text(it.toString()) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Headers are the only special type; every other item is a contact row.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].isHeader) TYPE_HEADER else TYPE_CONTACT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val density = context.resources.displayMetrics.density
        // 16dp in pixels. At density 2.0 this is 32, so headers get padding 32, 16, 32, 8 and
        // contact rows 32, 16, 32, 16.
        val pad = (16 * density).toInt()
        return if (viewType == TYPE_HEADER) {
            val header = TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(pad, pad / 2, pad, pad / 4)
                // Keeps the current typeface and adds bold.
                setTypeface(typeface, Typeface.BOLD)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            HeaderHolder(header)
        } else {
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(pad, pad / 2, pad, pad / 2)
                // Clickable and focusable, so the row receives the tap that onBindViewHolder
                // wires.
                isClickable = true
                isFocusable = true
            }
            val name = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
            val number = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
            row.addView(name)
            row.addView(number)
            ContactHolder(row, name, number)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is HeaderHolder -> holder.title.text = item.name
            is ContactHolder -> {
                // The chosen phoneNumber wins; the plain number fills in when it is null.
                val phone = item.phoneNumber ?: item.number
                // A contact without a name shows its phone in the name line.
                holder.name.text = item.name.ifEmpty { phone }
                holder.number.text = phone
                // The number line is hidden when there is no phone or when it equals the name
                // line's text, so the same phone is not shown twice.
                holder.number.visibility = if (phone.isEmpty() || phone == holder.name.text) View.GONE else View.VISIBLE
                // Set on every bind, so a reused row reports the item it shows now.
                holder.itemView.setOnClickListener { listener.onContactSelected(item) }
            }
        }
    }

    private class HeaderHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private class ContactHolder(view: View, val name: TextView, val number: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * The values getItemViewType returns; onCreateViewHolder treats any value other than
         * TYPE_HEADER as a contact.
         */
        const val TYPE_HEADER = 0
        const val TYPE_CONTACT = 1
    }
}
