/*
 * Read-only contact value exposed through ContactInfo. Each getter returns its constructor
 * argument unchanged. Data class equality compares all six fields, including the number list.
 */
package app.contacts2

data class DeviceContact(
        private val contactId: String?,
        private val displayName: String?,
        private val avatarPhotoUrlString: String?,
        private val initials: String,
        private val normalizedName: String,
        private val numberList: List<ContactNumber>
) : ContactInfo {

    override fun getContactId() = contactId
    override fun getAvatarPhotoUrlString() = avatarPhotoUrlString

    override fun getDisplayName() = displayName
    override fun getInitials() = initials
    override fun getNormalizedName() = normalizedName
    override fun getNumberList() = numberList
}
