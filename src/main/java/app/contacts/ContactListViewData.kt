/*
 * Holds one ready list of contact and header items, the fast-scroller flag and the query that was
 * actually applied.
 */
package app.contacts

import app.callbacks.ContactListItem

data class ContactListViewData(
        val contactsWithHeaders: List<ContactListItem>,
        val showFastScroller: Boolean,
        val appliedQuery: String
) {

    override fun toString(): String {
        return "ContactListViewData(contactsWithHeaders=$contactsWithHeaders, showFastScroller=$showFastScroller, appliedQuery=$appliedQuery)"
    }
}
