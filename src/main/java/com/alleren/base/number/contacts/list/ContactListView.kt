/*
 * Stacks a RecyclerView, a letter fast-scroller and its thumb in a FrameLayout, plus an optional
 * state view on top. setListener builds a ContactListAdapter and connects the scroller to its
 * section letters. setContacts hands the adapter its rows, records the query and shows or hides
 * the scroller. updateState then shows the state view whenever there are no contact rows. Rows
 * given before setListener have no adapter to go to and are not kept.
 */
package com.alleren.base.number.contacts.list

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactListStateView
import app.contacts.ContactListViewData
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView

/**
 * A scrolling contact list with a letter fast-scroller on its right edge, shown when the data asks
 * for it, and an optional state view (empty list, missing permission) shown when nothing matches.
 */
class ContactListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView = RecyclerView(context)
    private val fastScroller = FastScrollerView(context)
    private val fastScrollerThumb = FastScrollerThumbView(context)
    private var stateView: ContactListStateView? = null
    private var adapter: ContactListAdapter? = null

    /** The query the shown data was filtered by. */
    var appliedQuery: String = ""
        private set

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(fastScroller, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        addView(fastScrollerThumb, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
        // Both stay hidden until setContacts asks for them.
        fastScroller.visibility = View.GONE
        fastScrollerThumb.visibility = View.GONE
    }

    /** Connects the rows to [listener]; must be called before [setContacts]. */
    fun setListener(listener: ContactListAdapter.Listener) {
        val newAdapter = ContactListAdapter(listener)
        // A replaced adapter hands its rows to the new one, so changing the listener keeps the
        // list that is shown.
        adapter?.let { newAdapter.setItems(it.items) }
        adapter = newAdapter
        recyclerView.adapter = newAdapter
        // Reconnected to each new adapter, because the scroller asks that adapter for the letter
        // at each position.
        fastScroller.setupWithRecyclerView(recyclerView) { position -> newAdapter.sectionIndicator(position) }
        fastScrollerThumb.setupWithFastScroller(fastScroller)
    }

    /** The view shown instead of the list when it has no contact rows. */
    fun setStateView(view: ContactListStateView) {
        stateView?.let { removeView(it) }
        stateView = view
        // Added last, so it is drawn above the list and the scroller.
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        updateState()
    }

    fun setContacts(data: ContactListViewData) {
        appliedQuery = data.appliedQuery
        // contactsWithHeaders includes the header rows; contactCount leaves them out when
        // updateState counts.
        adapter?.setItems(data.contactsWithHeaders)
        val showScroller = data.showFastScroller
        fastScroller.visibility = if (showScroller) View.VISIBLE else View.GONE
        fastScrollerThumb.visibility = if (showScroller) View.VISIBLE else View.GONE
        updateState()
    }

    /**
     * Empty before setListener.
     */
    val items get() = adapter?.items.orEmpty()

    /** True when the list is scrolled away from its top. */
    fun isScrolled(): Boolean = recyclerView.canScrollVertically(-1)

    /**
     * Jumps to the top without animation.
     */
    fun scrollToTop() = recyclerView.scrollToPosition(0)

    private fun updateState() {
        // No adapter counts as zero contacts.
        val count = adapter?.contactCount ?: 0
        stateView?.let {
            // The state view gets the count and the query and picks its own content from them.
            it.refresh(count, appliedQuery)
            it.visibility = if (count == 0) View.VISIBLE else View.GONE
        }
        // Without a state view the list stays visible even when it has no contacts.
        recyclerView.visibility = if (count == 0 && stateView != null) View.GONE else View.VISIBLE
    }
}
