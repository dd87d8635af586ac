/*
 * Lets a cache look up any implementer by the String that key() returns.
 */
package item

/** An item cached under a text key. */
interface StringKeyedItem {
    fun key(): String
}
