package app.callbacks

import app.contacts.ContactFilterType

/**
 * One row of a contact list: a section header (only [name] set, the section letter) or a contact
 * with its numbers ([number] is the first of [phoneNumbers]).
 */
data class ContactListItem(
    val isHeader: Boolean,
    val id: String = "",
    val type: ContactFilterType = ContactFilterType.PHONE,
    val name: String = "",
    val number: String = "",
    val phoneNumbers: List<String> = emptyList(),
    val phoneNumber: String? = null,
    val initials: String = "",
    val photo: String? = null,
)
