/*
 * Fills the shared empty-state layout for the device-contacts list, with a button that asks the
 * listener to enable the contacts permission.
 */
package app.contacts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.permission.PermissionHelper
import app.ui.binding.EmptyViewBinding
import com.alleren.release.R

class ContactListPermissionView(context: Context) : ContactListStateView(context) {

    private val binding: EmptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The button shows only while the contacts permission is missing, and this is checked
        // once, when the view is built.
        binding.emptyViewButton.visibility = if (PermissionHelper.isContactsGranted(context)) View.GONE else View.VISIBLE
        binding.emptyViewButton.setOnClickListener { onPermissionButtonClick(it) }
        binding.emptyViewButton.text = context.getString(R.string.contactListDevicePermissionsButton)
        binding.ivEmpty.setImageResource(R.drawable.ic_shield_address_book_contact)
    }

    override fun showEmptyMessage(resultCount: Int, searchQuery: String) {
        val viewContext = context
        // The checks run in order: a search with no hits comes first, then a missing permission,
        // then the plain empty-device text, so a failed search never shows the permission text.
        val text = if (searchQuery.isNotEmpty() && resultCount == 0) {
            R.string.searchNoResults
        } else if (!PermissionHelper.isContactsGranted(viewContext)) R.string.contactListDevicePermissionsInfo else R.string.contactListDeviceEmptyInfo
        binding.emptyViewBody.text = context.getString(text)
    }

    private fun onPermissionButtonClick(view: View) {
        contactListEmptyButtonActionListener?.onEnablePermissionClick()
    }
}
