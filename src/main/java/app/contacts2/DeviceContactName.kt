/*
 * Holds one contact id with its given and family names, taken from structured-name rows.
 */
package app.contacts2

data class DeviceContactName(
        private val contactId: String?,
        private val givenName: String?,
        private val familyName: String?
) {
    fun getContactId() = contactId
    fun getGivenName() = givenName
    fun getFamilyName() = familyName
}
