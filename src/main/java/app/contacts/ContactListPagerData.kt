/*
 * Pairs the list view data with the filter string it belongs to.
 */
package app.contacts

data class ContactListPagerData(
        val data: ContactListViewData,
        val filter: String
) {

    override fun toString(): String {
        return "ContactListPagerAdapterData(data=$data, filter=$filter)"
    }
}
