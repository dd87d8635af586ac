/*
 * Converts between contact shapes. Both known BaseContact subtypes become a ContactModel tagged
 * with a filter type, and any other subtype becomes a default ContactModel. A ContactModel maps
 * back to a Contact with a string type.
 */
package app.viewutil

import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.AddressBookContact

import app.contacts.ContactFilterType

import app.callbacks.ContactModel

import app.contacts2.BaseContact
import app.contacts2.ContactInfo

/**
 * Converts a BaseContact entity to a ContactModel
 */
fun BaseContact.toContactModel() = when (this) {
    is AddressBookContact -> {
        // A null id becomes an empty string. Null or empty numbers give an empty list, and null
        // entries are dropped.
        ContactModel(
            id = id ?: "",
            type = ContactFilterType.ALLEREN,
            name = getNormalizedName(),
            photo = getAvatarPhotoUrlString(),
            initials = getInitials(),
            number = if (!numbers.isNullOrEmpty()) numbers.filterNotNull() else emptyList(),
            normalizedName = getNormalizedName()
        )
    }

    is ContactInfo -> {
        // A null id becomes an empty string, and numbers with no value are skipped.
        ContactModel(
            id = getId() ?: "",
            type = ContactFilterType.PHONE,
            name = getNormalizedName(),
            photo = getAvatarPhotoUrlString(),
            initials = getInitials(),
            number = getNumbers().mapNotNull { it.getNumber() },
            normalizedName = getNormalizedName()
        )
    }

    else -> ContactModel()
}

/**
 * A null contact and a null display name both yield an empty string.
 */
fun getDisplayNameOrEmpty(contact: Contact?) = contact?.getDisplayName() ?: ""

fun ContactModel.toContact(): Contact {
    val contact  = Contact()
    contact.id = id
    // Only the first number carries over; an empty list passes null.
    contact.setNumber(number.firstOrNull(), false)
    contact.name = name
    contact.setPhoto(photo)
    contact.setInitials(initials)
    // Only ALLEREN maps to "alleren"; every other type becomes "phone".
    contact.type = when (type) {
        ContactFilterType.ALLEREN -> "alleren"
        else -> "phone"
    }

    return contact
}
