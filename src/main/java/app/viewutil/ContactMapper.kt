/*
 * Turns a contact into a non-header contact list row by way of its contact model, replacing a
 * missing name or missing initials with empty text.
 */
package app.viewutil

import app.callbacks.ContactListItem
import app.contacts2.BaseContact

object ContactMapper {
    /** A contact row: [ContactListItem.number] is the first of the contact's numbers. */
    @JvmStatic
    fun map(contact: BaseContact): ContactListItem {
        val model = contact.toContactModel()
        // A contact with no numbers gets an empty number here, while phoneNumbers still carries
        // the whole list.
        return ContactListItem(
            isHeader = false,
            id = model.id,
            type = model.type,
            name = model.name.orEmpty(),
            number = model.number.firstOrNull().orEmpty(),
            phoneNumbers = model.number,
            initials = model.initials.orEmpty(),
            photo = model.photo,
        )
    }
}
