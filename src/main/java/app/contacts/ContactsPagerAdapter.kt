/*
 * Each page is built as a ContactListView with a state view. ALLEREN pages get an empty view and
 * PHONE pages a permission view, and both are wired to the same empty-button listener. setContacts
 * stores the latest data per type in pendingData and pushes it straight into the page's view if
 * that view is alive. instantiateItem replays the stored data into a rebuilt view. listViews
 * tracks live views by position, so a destroyed page drops its slot without losing its data.
 */
package app.contacts

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import app.callbacks.ResultListener
import app.callbacks.ContactListEmptyButtonActionListener
import com.alleren.base.number.contacts.list.ContactListAdapter
import com.alleren.base.number.contacts.list.ContactListView
import com.alleren.release.R

/**
 * The two pages of the contacts screen: page 0 lists the app's own (Alleren) contacts, page 1 the
 * phone's address book. Results may arrive before a page exists; they are kept and shown when the
 * page is built. A page built without results asks [resultListener] to load them.
 */
class ContactsPagerAdapter(
    private val fragment: Fragment,
    private val listener: ContactListAdapter.Listener,
    private val emptyButtonActionListener: ContactListEmptyButtonActionListener,
    private val resultListener: ResultListener
) : PagerAdapter() {

    private val pageTypes = arrayOf(ContactFilterType.ALLEREN, ContactFilterType.PHONE)
    /**
     * Slots follow the pageTypes positions and stay null while a page is not instantiated.
     */
    private val listViews = arrayOfNulls<ContactListView>(pageTypes.size)
    /**
     * Holds the latest data per type and is never cleared, so a page rebuilt after destroyItem
     * shows it again without reloading.
     */
    private val pendingData = HashMap<ContactFilterType, ContactListPagerData>()

    /**
     * Returns null both for a page not built yet and for a position outside 0..1.
     */
    fun getListView(position: Int): ContactListView? = listViews.getOrNull(position)

    fun setContacts(viewData: ContactListViewData, type: ContactFilterType, query: String) {
        pendingData[type] = ContactListPagerData(viewData, query)
        // indexOf gives -1 for COMBINED and getOrNull(-1) is null, so for that type only the
        // stored data changes.
        val position = pageTypes.indexOf(type)
        listViews.getOrNull(position)?.setContacts(viewData)
    }

    override fun getCount(): Int = pageTypes.size

    override fun getPageTitle(position: Int): CharSequence {
        val context = fragment.requireContext()
        // Any page that is not ALLEREN takes the phone tab title.
        return if (pageTypes[position] == ContactFilterType.ALLEREN) {
            context.getString(R.string.contactsTabAlleren)
        } else {
            context.getString(R.string.contactsTabPhone)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        val type = pageTypes[position]
        val listView = ContactListView(context)
        listView.setListener(listener)
        val stateView: ContactListStateView = if (type == ContactFilterType.ALLEREN) {
            ContactListEmptyView(context)
        } else {
            ContactListPermissionView(context)
        }
        stateView.contactListEmptyButtonActionListener = emptyButtonActionListener
        listView.setStateView(stateView)
        container.addView(listView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        listViews[position] = listView

        val pending = pendingData[type]
        if (pending != null) {
            listView.setContacts(pending.data)
        } else {
            // Only a page built before any data arrived for its type asks for results; they reach
            // this view when setContacts is later called for the type.
            resultListener.onResult(type)
        }
        return listView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        // An identity check: the slot is cleared only if it still holds this item, so a newer view
        // already stored for the position is kept.
        if (listViews[position] === item) listViews[position] = null
    }

    /**
     * The page object is the view itself, so reference identity is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
