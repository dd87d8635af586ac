/*
 * Lets a cache look up any implementer by the Long that key() returns.
 */
package item

/** An item cached under a numeric key. */
interface LongKeyedItem {
    fun key(): Long
}
