package app.callbacks

import app.contacts.ContactFilterType

/**
 * A contact as the contact lists show it: from the app's own contacts (ALLEREN) or the phone's
 * address book (PHONE). The empty model stands for a contact of an unknown kind.
 */
data class ContactModel(
    val id: String = "",
    val type: ContactFilterType = ContactFilterType.PHONE,
    val name: String? = null,
    val photo: String? = null,
    val initials: String? = null,
    val number: List<String> = emptyList(),
    val normalizedName: String? = null,
)
