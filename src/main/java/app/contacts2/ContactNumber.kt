/*
 * getNumber may return null, but getType always returns an Int.
 */
package app.contacts2

/** One phone number of a device contact and its address-book type (mobile, home, work ...). */
interface ContactNumber {
    fun getNumber(): String?

    fun getType(): Int
}
