/*
 * Shows the empty state for the device-contact list, which also asks for contacts permission:
 * setUpViews inflates the shared layout, sets the shield image and sends button clicks to
 * onEnablePermissionClick, and updateBodyText chooses among the search, permission and no-contact
 * messages.
 */
package com.alleren.base.number.contacts

import android.content.Context
import android.view.View
import butterknife.BindString
import butterknife.ButterKnife
import com.alleren.release.R
import kotlinx.android.synthetic.main.generic_three_view_empty_view.*
import permissions.ContactPermissions

class PhoneContactEmptyStateView(context: Context) : BaseEmptyStateView(context) {
    @BindString(R.string.no_device_contact_tile)
    lateinit var noDeviceContactTitle: String
    @BindString(R.string.enable_permission_button_title)
    lateinit var enablePermissionButtonTitle: String
    @BindString(R.string.no_contacts_permissions_text)
    lateinit var noPermissionTitle: String
    @BindString(R.string.no_search_result)
    lateinit var noSearchResultTitle: String

    override fun setUpViews() {
        inflate(context, R.layout.generic_three_view_empty_view, this)
        // This must run before the lateinit strings below are read.
        ButterKnife.bind(this)

        // The enable-permission button is only needed while contacts access is missing
        emptyViewButton.visibility = if(ContactPermissions.hasContactsPermission(context)) {
            View.GONE
        }else {
            View.VISIBLE
        }

        emptyViewButton.setOnClickListener {
            // Because of the safe call, clicks do nothing while no listener is set.
            contactListEmptyButtonActionListener?.onEnablePermissionClick()
        }
        emptyViewButton.text = enablePermissionButtonTitle

        ivEmpty.setImageResource(R.drawable.ic_shield_address_book_contact)
    }

    override fun updateBodyText(contactCount: Int, searchQuery: String) {
        emptyViewBody.text =
            if (searchQuery.isNotEmpty() && contactCount == 0)
                noSearchResultTitle
            else if (!ContactPermissions.hasContactsPermission(context))
                noPermissionTitle
            else
                noDeviceContactTitle
    }
}
