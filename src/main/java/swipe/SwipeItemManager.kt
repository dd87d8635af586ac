/*
 * The adapter calls bind for every bound row. bind attaches one RowTracker per SwipeLayout, cached
 * in the layout's tag under its resource id, and records the layout in shownLayouts. Trackers
 * write openPosition as their row opens or closes, and bind replays openPosition onto whichever
 * row now shows that position. openItem and closeItem change openPosition and then rebind every
 * row through notifyDataSetChanged.
 */
package swipe

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.daimajia.swipe.util.Attributes

/**
 * Keeps at most one row of a RecyclerView swiped open (daimajia SwipeLayout rows), as the
 * library's SwipeItemRecyclerMangerImpl does for the old support RecyclerView: opening a row closes
 * the others, and a recycled row shows the open state of the position it is bound to.
 * The adapter names each row's SwipeLayout through [SwipeAdapterInterface.getSwipeLayoutResourceId].
 */
class SwipeItemManager(private val adapter: RecyclerView.Adapter<*>) {

    /**
     * The one open adapter position, or INVALID_POSITION when every row is closed.
     */
    private var openPosition = INVALID_POSITION
    /**
     * Every SwipeLayout bound so far and not removed; a layout is added only on its first bind, so
     * the set grows with the row views created, not with rebinds.
     */
    private val shownLayouts = HashSet<SwipeLayout>()

    /** Binds the row [view] at [position]: tracks its swipes and restores its open state. */
    fun bind(view: View, position: Int) {
        // Adapters that don't implement SwipeAdapterInterface, and rows with no SwipeLayout under
        // that id, are left untouched.
        val resId = (adapter as? SwipeAdapterInterface)?.getSwipeLayoutResourceId(position) ?: return
        val swipeLayout = (if (view.id == resId) view else view.findViewById<View>(resId)) as? SwipeLayout ?: return

        // The tag keyed by resId keeps one tracker per layout across rebinds, so listeners don't
        // pile up as views are recycled.
        var tracker = swipeLayout.getTag(resId) as? RowTracker
        if (tracker == null) {
            tracker = RowTracker(position)
            swipeLayout.addSwipeListener(tracker)
            swipeLayout.setTag(resId, tracker)
            shownLayouts.add(swipeLayout)
        }
        // A recycled layout may now show another position; updating the tracker makes its later
        // callbacks report the new one.
        tracker.position = position

        // The open state is reapplied on every bind, so a recycled view never keeps the state of
        // the position it showed before.
        if (position == openPosition) swipeLayout.open(false, false) else swipeLayout.close(false, false)
    }

    fun openItem(position: Int) {
        openPosition = position
        // Rebinding all rows lets bind open only the row at openPosition and close every other.
        adapter.notifyDataSetChanged()
    }

    fun closeItem(position: Int) {
        // Closing a row that isn't the open one leaves openPosition as it is but still rebinds.
        if (openPosition == position) openPosition = INVALID_POSITION
        adapter.notifyDataSetChanged()
    }

    fun isOpen(position: Int): Boolean = openPosition == position

    /** The swipe mode callers read and set; rows are kept open one at a time. */
    var mode: Attributes.Mode = Attributes.Mode.Single

    /**
     * At most one element, since only one position is tracked.
     */
    fun getOpenItems(): List<Int> = if (openPosition == INVALID_POSITION) emptyList() else listOf(openPosition)

    /**
     * A copy, so callers can iterate it while layouts are removed.
     */
    fun getOpenLayouts(): List<SwipeLayout> = ArrayList(shownLayouts)

    fun removeShownLayouts(layout: SwipeLayout) {
        shownLayouts.remove(layout)
    }

    /** Closes every shown row except [layout]. */
    fun closeAllExcept(layout: SwipeLayout?) {
        for (shown in shownLayouts) {
            // Compared by identity, so only that exact instance is spared; null closes every shown
            // row.
            if (shown !== layout) shown.close()
        }
    }

    fun closeAllItems() {
        // Reset first, so the onClose callbacks that follow find nothing left to clear.
        openPosition = INVALID_POSITION
        for (shown in shownLayouts) shown.close()
    }

    /**
     * Inner so it reads and writes the manager's openPosition; bind reassigns position when the
     * layout is reused.
     */
    private inner class RowTracker(var position: Int) : SimpleSwipeListener() {
        override fun onStartOpen(layout: SwipeLayout) {
            // Closing the others as soon as a swipe starts keeps at most one row open.
            closeAllExcept(layout)
        }

        override fun onOpen(layout: SwipeLayout) {
            openPosition = position
        }

        override fun onClose(layout: SwipeLayout) {
            // Clears only when this row is the open one, so a late close of an old row doesn't
            // wipe a newer open position.
            if (openPosition == position) openPosition = INVALID_POSITION
        }
    }

    companion object {
        /**
         * Adapter positions start at 0, so -1 never matches one.
         */
        const val INVALID_POSITION = -1
    }
}
