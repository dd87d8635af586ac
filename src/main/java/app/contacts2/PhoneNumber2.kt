/*
 * Holds one phone number with a numeric type and a timestamp as a Realm-storable value, where two
 * instances are equal when their type and number match. Each public getter delegates to a value
 * getter that reads the field directly, and the timestamp takes no part in equality.
 */
package app.contacts2

import io.realm.RealmObject
import io.realm.app_contacts2_PhoneNumber2RealmProxyInterface
import java.util.Objects

open class PhoneNumber2(
    private var number: String = "",
    private var type: Int = -1,
    private var timestamp: Long = -1,
) : RealmObject(),
    ContactNumber,
    app_contacts2_PhoneNumber2RealmProxyInterface {
    override fun getTimestamp(): Long = timestamp

    override fun getNumberValue(): String? = number

    override fun getNumber(): String? = getNumberValue()

    override fun getTypeValue(): Int = type

    override fun getType(): Int = getTypeValue()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so a subclass instance never equals a base-class
        // instance.
        return if (other == null || javaClass != other.javaClass) {
            false
        } else {
            val that = other as PhoneNumber2
            getType() == that.getType() && getNumber() == that.getNumber()
        }
    }

    override fun hashCode() = Objects.hash(getType(), getNumber())

    open fun setNumber(number: String) {
        this.number = number
    }

    open fun setType(type: Int) {
        this.type = type
    }

    open fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    companion object
}
