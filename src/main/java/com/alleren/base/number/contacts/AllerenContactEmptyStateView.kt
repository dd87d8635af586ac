/*
 * Shows the empty state for the app-contact list: setUpViews inflates the shared layout, binds the
 * strings and sends button clicks to the listener, then updateBodyText picks the body message.
 */
package com.alleren.base.number.contacts

import android.content.Context
import butterknife.BindString
import butterknife.ButterKnife
import com.alleren.release.R
import kotlinx.android.synthetic.main.generic_three_view_empty_view.*

class AllerenContactEmptyStateView(context: Context) : BaseEmptyStateView(context) {
    @BindString(R.string.no_alleren_contact_title)
    lateinit var noAllerenContactTitle: String
    @BindString(R.string.no_search_result)
    lateinit var noSearchResultTitle: String
    @BindString(R.string.add_alleren_contact_button_title)
    lateinit var addAllerenContactButtonTitle: String

    override fun setUpViews() {
        inflate(context, R.layout.generic_three_view_empty_view, this)
        // This must run before the lateinit strings are read, or reading them throws.
        ButterKnife.bind(this)

        emptyViewButton.setOnClickListener {
            contactListEmptyButtonActionListener?.onAddAllerenContactClick()
        }
        emptyViewButton.text = addAllerenContactButtonTitle
    }

    override fun updateBodyText(contactCount: Int, searchQuery: String) {
        // A non-empty query with zero results shows the no-search-result text; an empty query, or
        // any count above zero, shows the no-contact title.
        emptyViewBody.text = if (searchQuery.isNotEmpty() && contactCount == 0) noSearchResultTitle else noAllerenContactTitle
    }

}
