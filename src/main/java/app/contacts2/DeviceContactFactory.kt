/*
 * Builds ContactInfo and ContactNumber values, either from raw fields or by copying a Realm
 * DeviceContact2 into plain objects. The JvmStatic methods can be called from Java without going
 * through INSTANCE.
 */
package app.contacts2

object DeviceContactFactory {
    @JvmStatic
    fun newContact(
            contactId: String?,
            displayName: String?,
            avatarPhotoUrlString: String?,
            initials: String,
            normalizedName: String,
            numberList: List<ContactNumber>
    ): ContactInfo {
        return DeviceContact(contactId, displayName, avatarPhotoUrlString, initials, normalizedName, numberList)
    }

    @JvmStatic
    fun newContactNumber(number: String, type: Int): ContactNumber {
        return DeviceContactNumber(number, type)
    }

    /**
     * Copies each field through the getters, so the returned contact holds no Realm objects.
     */
    fun fromRealmDeviceContact(realmDeviceContact: DeviceContact2): ContactInfo {

        val contactId = realmDeviceContact.getContactId()
        val displayName = realmDeviceContact.getDisplayName()
        val avatarPhotoUrlString = realmDeviceContact.getAvatarPhotoUrlString()
        val initials = realmDeviceContact.getInitials()
        val normalizedName = realmDeviceContact.getNormalizedName()

        // A null number becomes an empty string, because DeviceContactNumber requires a non-null
        // value.
        val numberList = realmDeviceContact.getNumberList().map {
            DeviceContactNumber(it.getNumber() ?: "", it.getType())
        }

        return DeviceContactFactory.newContact(
                contactId,
                displayName,
                avatarPhotoUrlString,
                initials,
                normalizedName,
                numberList
        )
    }

}
