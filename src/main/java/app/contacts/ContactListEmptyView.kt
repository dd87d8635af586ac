/*
 * Fills the shared empty-state layout for a contact list with no entries and passes its button
 * press to the listener inherited from ContactListStateView.
 */
package app.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.EmptyViewBinding
import com.alleren.release.R

class ContactListEmptyView(context: Context) : ContactListStateView(context) {

    private val binding: EmptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.emptyViewButton.setOnClickListener { onEmptyButtonClick(it) }
        binding.emptyViewButton.text = context.getString(R.string.contactListEmptyButton)
    }

    override fun showEmptyMessage(resultCount: Int, searchQuery: String) {
        // A search with zero hits gets the no-results text; an empty query, or any hit count above
        // zero, keeps the general empty-list info.
        val text = if (searchQuery.isNotEmpty() && resultCount == 0) R.string.searchNoResults else R.string.contactListEmptyInfo
        binding.emptyViewBody.text = context.getString(text)
    }

    private fun onEmptyButtonClick(view: View) {
        contactListEmptyButtonActionListener?.onAddAllerenContactClick()
    }
}
