/*
 * Shows the auto-reply rules list. setData swaps in the rows and rebinds everything, each row's
 * type picks one of five holders inflated from its own layout, and binding hands the row and a
 * payload to the holder. Specific rule rows report their swipe state into a shared set, so
 * closeAllItems can close every row left open.
 */
package autoreply

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.number.settings.AutoReplyInputBoxItemHolder
import com.alleren.base.number.settings.AutoReplyViewObject
import com.alleren.base.number.settings.BaseRuleItemHolder
import com.alleren.base.number.settings.GeneralRuleDefaultItemHolder
import com.alleren.base.number.settings.PlaceholderItemHolder
import com.alleren.base.number.settings.ReplyActionListener
import com.alleren.base.number.settings.RuleHeaderItemHolder
import com.alleren.base.number.settings.SpecificRuleItemHolder
import com.alleren.release.R
import com.daimajia.swipe.SwipeLayout

/**
 * The rows of the auto-reply screen; the view type is the row's RuleViewType ordinal.
 */
class AutoReplyAdapter(private val actionListener: ReplyActionListener) :
    RecyclerView.Adapter<BaseRuleItemHolder>() {

    private var items: List<AutoReplyViewObject> = emptyList()

    fun setData(data: List<AutoReplyViewObject>) {
        items = data
        // notifyDataSetChanged rebinds every visible row, so even unchanged rows are bound again
        // after each setData.
        notifyDataSetChanged()
    }

    /**
     * Closes every swiped-open specific rule row.
     */
    fun closeAllItems() {
        openRows.forEach { it.close() }
        openRows.clear()
    }

    /**
     * Holds only the swipe layouts that are currently open; the listeners below add a layout when
     * it opens and remove it when it closes.
     */
    private val openRows = mutableSetOf<SwipeLayout>()

    override fun getItemCount(): Int = items.size

    /**
     * onCreateViewHolder turns the ordinal back into the enum, so both sides agree on the mapping
     * even if the entries are reordered.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRuleItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The when covers every RuleViewType, so a new entry will not compile until it gets a
        // holder here.
        return when (RuleViewType.entries[viewType]) {
            RuleViewType.HEADER -> RuleHeaderItemHolder(
                inflater.inflate(R.layout.auto_reply_header_item, parent, false), actionListener)
            RuleViewType.DISCLAIMER -> PlaceholderItemHolder(
                inflater.inflate(R.layout.auto_reply_disclaimer_item, parent, false))
            RuleViewType.GENERAL_RULE_DEFAULT -> GeneralRuleDefaultItemHolder(
                inflater.inflate(R.layout.auto_reply_general_rule_item, parent, false), actionListener)
            // The swipe listener is added once, when the holder is created, so a recycled holder
            // does not stack listeners on rebind.
            RuleViewType.SPECIFIC_RULE_DEFAULT -> SpecificRuleItemHolder(
                inflater.inflate(R.layout.auto_reply_specific_rule_item, parent, false), actionListener).also { holder ->
                holder.swipeLayout.addSwipeListener(object : SwipeLayout.SwipeListener {
                    override fun onStartOpen(layout: SwipeLayout) {}
                    override fun onOpen(layout: SwipeLayout) { openRows.add(layout) }
                    override fun onStartClose(layout: SwipeLayout) {}
                    override fun onClose(layout: SwipeLayout) { openRows.remove(layout) }
                    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}
                    override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}
                })
            }
            RuleViewType.AUTO_REPLY_INPUT -> AutoReplyInputBoxItemHolder(
                inflater.inflate(R.layout.auto_reply_input_box_item, parent, false), actionListener)
        }
    }

    override fun onBindViewHolder(holder: BaseRuleItemHolder, position: Int) {
        holder.bind(items[position], "")
    }

    override fun onBindViewHolder(holder: BaseRuleItemHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is passed on; without payloads, the holder gets the same empty
        // payload as a full bind.
        holder.bind(items[position], payloads.firstOrNull() ?: "")
    }
}
