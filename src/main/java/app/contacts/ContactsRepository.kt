package app.contacts

import android.util.Log
import app.contacts2.DeviceContact
import app.contacts2.ContactInfo
import app.contacts2.DeviceContactsManager
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.ContactsDBTransaction
import com.alleren.base.repository.database.entities.AddressBookContact

open class ContactsRepository(
    private val dbTransaction: ContactsDBTransaction
) {

    private val tag = "ContactsRepository"

    /**
     * Reads the device address book on the calling thread, so callers should keep this off the
     * main thread.
     */
    open fun getDeviceContacts(): List<ContactInfo> {
        // Before the device-contacts store is set up (no permission yet) there are none.
        val deviceContacts = try {
            DeviceContactsManager.sharedInstance.getAllContacts(AllerenApp.getContext())
        } catch (e: RuntimeException) {
            Log.d(tag, "device contacts not available: $e")
            emptyList()
        }
        Log.d(tag, "provideDeviceContacts deviceContacts size: ${deviceContacts.size}")
        return deviceContacts
    }

    /**
     * Only contacts the database marks as alleren, not the whole address book.
     */
    open fun getAllerenContacts(): List<AddressBookContact> =
        dbTransaction.findAllAlleren()

}
