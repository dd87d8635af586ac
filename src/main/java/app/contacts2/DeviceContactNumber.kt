/*
 * Pairs a phone number string with its integer type.
 */
package app.contacts2

data class DeviceContactNumber(
        private var number: String,
        private var type: Int
) : ContactNumber {

    override fun getNumber() = number
    override fun getType() = type
}
