package app.contacts

import android.util.Log
import app.contacts2.DeviceContact
import app.contacts2.DeviceContactLoader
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
    open fun getDeviceContacts(): List<DeviceContact> {
        val deviceContacts =
            DeviceContactLoader.get().getContacts(AllerenApp.getContext())
        Log.d(tag, "provideDeviceContacts deviceContacts size: ${deviceContacts.size}")
        return deviceContacts
    }

    /**
     * Only contacts the database marks as alleren, not the whole address book.
     */
    open fun getAllerenContacts(): List<AddressBookContact> =
        dbTransaction.findAllAlleren()

}
