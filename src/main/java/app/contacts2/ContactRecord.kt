/*
 * A single getter, the timestamp as a Long, is all this contract requires.
 */
package app.contacts2

/** A stored device contact, stamped with the time of the load that wrote it. */
interface ContactRecord {
    fun getTimestamp(): Long
}
