/*
 * Base for the empty-state views: each subclass picks its message in showEmptyMessage, callers
 * reach it through refresh, and button presses go to the optional listener field, which is skipped
 * while it is null.
 */
package app.contacts

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.callbacks.ContactListEmptyButtonActionListener

abstract class ContactListStateView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var contactListEmptyButtonActionListener: ContactListEmptyButtonActionListener? = null

    protected abstract fun showEmptyMessage(resultCount: Int, searchQuery: String)

    /** Shows the message for [resultCount] results of [searchQuery] (empty: no search active). */
    fun refresh(resultCount: Int, searchQuery: String) = showEmptyMessage(resultCount, searchQuery)
}
