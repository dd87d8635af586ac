package app.audio

import android.os.Parcelable
import android.provider.ContactsContract
import android.net.Uri
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.contacts.ContactsManager
import kotlinx.parcelize.Parcelize

/**
 * What the call screen shows about a call: the account's [number], the other party's
 * [otherNumber] and, when known, the other party's contact name, initials and avatar.
 */
@Parcelize
data class CallScreenInfo(
    val number: String?,
    val otherNumber: String?,
    var name: String?,
    var contactInitial: String?,
    var avatarUrl: String?,
    val direction: CallDirection,
) : Parcelable {
    /**
     * Fills the name and avatar from the device's contacts when the app's contacts gave none.
     * Runs a provider query; call it off the main thread.
     */
    fun loadCallContact() {
        if (!name.isNullOrEmpty() || otherNumber.isNullOrEmpty()) return
        val context = AllerenApp.getContext() ?: return
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(otherNumber))
        try {
            context.contentResolver.query(
                uri,
                arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI),
                null, null, null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0)
                    contactInitial = name?.trim()?.firstOrNull()?.uppercaseChar()?.toString()
                    if (avatarUrl.isNullOrEmpty()) avatarUrl = cursor.getString(1)
                }
            }
        } catch (e: SecurityException) {
            // no contacts permission: the number is shown
        }
    }
}

/** The call screen details of this call, with the other party looked up in the contacts. */
fun CallInfo?.buildCallScreenInfo(contactsManager: ContactsManager): CallScreenInfo {
    val other = this?.otherNumber
    val contact = other?.takeIf { it.isNotEmpty() }?.let { contactsManager.findContact(it) }
    val name = contact?.name?.takeIf { it.isNotEmpty() } ?: this?.displayName
    return CallScreenInfo(
        number = this?.number,
        otherNumber = other,
        name = name,
        contactInitial = contact?.getInitials() ?: name?.trim()?.firstOrNull()?.uppercaseChar()?.toString(),
        avatarUrl = contact?.getAvatarPhotoUrlString(),
        direction = this?.direction ?: CallDirection.OUTGOING,
    )
}
