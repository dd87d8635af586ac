/*
 * getId and getNumbers are default aliases, so implementers supply only getContactId and
 * getNumberList.
 */
package app.contacts2

/** A contact of the device address book, with its phone numbers. */
interface ContactInfo : BaseContact {
    fun getContactId(): String?

    fun getNumberList(): List<ContactNumber>

    fun getId(): String? = getContactId()

    fun getNumbers(): List<ContactNumber> = getNumberList()
}
