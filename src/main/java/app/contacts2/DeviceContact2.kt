/*
 * Models a device contact as a Realm-storable record identified by its contact id, and exposes it
 * through the ContactInfo and ContactRecord views, whose getters each delegate to one backing
 * field. Its numbers live in a RealmList of PhoneNumber2, and mergeNumbersFrom adds to that list
 * only the numbers it lacks.
 */
package app.contacts2

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.app_contacts2_DeviceContact2RealmProxyInterface
import java.util.Objects

open class DeviceContact2(
    private var contactId: String? = null,
    private var displayName: String = "",
    private var avatarPhotoUrl: String? = null,
    private var lookupKey: String? = null,
    private var realmNumberList: RealmList<PhoneNumber2> = RealmList(),
    private var firstName: String? = null,
    private var lastName: String? = null,
    private var timestamp: Long = -1,
) : RealmObject(),
    ContactInfo,
    ContactRecord,
    app_contacts2_DeviceContact2RealmProxyInterface {
    override fun getTimestamp(): Long = timestamp

    /**
     * getId reads contactId, so setContactId changes this contact's equality and hash.
     */
    override fun getId(): String? = getContactId()

    override fun getContactId(): String? = contactId

    override fun getLookupKey(): String? = lookupKey

    override fun getNumbers(): RealmList<PhoneNumber2> = realmNumberList

    /**
     * Returns the same list object as getNumbers, so additions made through either view reach the
     * same storage.
     */
    override fun getNumberList(): MutableList<out ContactNumber> = getNumbers()

    override fun getLastName(): String? = lastName

    override fun getDisplayNameValue(): String = displayName

    override fun getFirstName(): String? = firstName

    override fun getAvatarUrl(): String? = avatarPhotoUrl

    override fun getAvatarPhotoUrlString(): String? = getAvatarUrl()

    override fun getDisplayName(): String = getDisplayNameValue()

    /**
     * Initials are built from the first and last name, not from the display name.
     */
    override fun getInitials(): String = PhoneNumberFormatter.getInitials(getFirstName(), getLastName())

    override fun getNormalizedName(): String = getDisplayName()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val that = other as? DeviceContact2 ?: return false
        // A null id equals only the same instance, even when the other contact's id is also null.
        return getId() != null && getId() == that.getId()
    }

    override fun hashCode() =
        if (getId() != null) {
            Objects.hash(getId())
        } else {
            super.hashCode()
        }

    open fun setLookupKey(lookupKey: String?) {
        this.lookupKey = lookupKey
    }

    open fun setContactId(contactId: String?) {
        this.contactId = contactId
    }

    open fun setDisplayName(displayName: String) {
        this.displayName = displayName
    }

    open fun setLastName(lastName: String?) {
        this.lastName = lastName
    }

    open fun setFirstName(firstName: String?) {
        this.firstName = firstName
    }

    open fun setAvatarPhotoUrl(avatarPhotoUrl: String?) {
        this.avatarPhotoUrl = avatarPhotoUrl
    }

    open fun setNumbers(numbers: RealmList<PhoneNumber2>) {
        this.realmNumberList = numbers
    }

    open fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    /**
     * Adds each source number not already present, matching on type and number. For example, if
     * this contact has (2, "555") and the source has (2, "555"), (1, "555") and (1, "555"), only
     * one (1, "555") is added.
     */
    fun mergeNumbersFrom(realmDeviceContact: DeviceContact2) {
        for (number in realmDeviceContact.getNumbers()) {
            if (!getNumbers().contains(number)) {
                getNumbers().add(number)
            }
        }
    }

    companion object
}
