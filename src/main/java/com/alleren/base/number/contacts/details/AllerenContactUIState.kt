/*
 * Copies a contact's display name and numbers into an immutable state, using "" and an empty list
 * in place of nulls so neither field is ever null.
 */
package com.alleren.base.number.contacts.details

import com.alleren.base.repository.database.entities.AddressBookContact

data class AllerenContactUIState(val displayName: String, val numbers: List<String>) {

    companion object {

        @JvmStatic
        fun fromContact(contact: AddressBookContact) = AllerenContactUIState(
            displayName = contact.getDisplayName() ?: "",
            numbers = contact.numbers ?: emptyList()
        )
    }
}
