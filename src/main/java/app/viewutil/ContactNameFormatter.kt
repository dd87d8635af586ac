/*
 * Gives a Java-callable name for a contact by delegating to Contact, passing a null contact
 * through unchanged.
 */
package app.viewutil

import com.alleren.base.repository.contacts.Contact

/** How a contact is named in messages: its name, else its formatted number, else "unknown". */
object ContactNameFormatter {
    @JvmStatic
    fun format(contact: Contact?): String = Contact.getNameOrFormattedPhoneNumberOrUnknown(contact)
}
