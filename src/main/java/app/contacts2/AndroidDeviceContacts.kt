/*
 * Mirrors the device's phone contacts into a Realm database and clears that copy on request.
 * clearCache and loadContacts each wrap their work in an ActorMsg and send it to a single actor
 * coroutine, which runs the work one message at a time on Dispatchers.IO. A load reads structured
 * names into a map keyed by contact id. It then reads phone rows, joins each row to its name,
 * folds equal contacts together and writes them in one transaction stamped with the load time.
 * Rows with an older stamp are then deleted, and deviceContactsUpdateHandler is called after each
 * load or clear.
 */
package app.contacts2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import android.util.Log
import androidx.core.content.ContextCompat
import io.realm.ImportFlag
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmResults
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

class AndroidDeviceContacts(
        applicationContext: Context,
        private val realmConfiguration: RealmConfiguration,
        private val numberFormatLocale: Locale,
        private val deviceContactsUpdateHandler: DeviceContactsUpdateHandler
) : CoroutineScope {

    private val context: Context = applicationContext
    /**
     * Has no parent job, so a failing child coroutine does not cancel the other children of this
     * scope.
     */
    private val scope = SupervisorJob(null)

    /**
     * Must be initialized before the actor field below, because createActor launches on this
     * scope's context during construction.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + scope

    /**
     * Wraps the work itself as a lambda, so the actor needs no per-command branching.
     */
    private data class ActorMsg(val useCase: () -> Unit)

    @OptIn(ObsoleteCoroutinesApi::class)
    private val actor = createActor(this, applicationContext, realmConfiguration)

    // Runs received use cases one after another; the conflated channel keeps only the latest pending one
    @OptIn(ObsoleteCoroutinesApi::class)
    private fun createActor(scope: CoroutineScope, context: Context, realmConfiguration: RealmConfiguration) =
            scope.actor<ActorMsg>(capacity = Channel.CONFLATED) {
                /**
                 * Messages run one at a time on this coroutine, so the Realm work of clearCache
                 * and loadContacts never overlaps.
                 */
                for (msg in channel) {
                    Log.d("AndroidDeviceContacts", "actor message in channel")
                    msg.useCase()
                }

            }

    fun clearCache() {
        // The send is done from a new coroutine on Dispatchers.IO, so two quick calls may reach
        // the actor in either order, and with the conflated channel a pending message can be
        // replaced before it runs.
        launch {
            val message = ActorMsg {
                // deleteAll removes every object of every class in this Realm configuration, not
                // only contacts.
                Realm.getInstance(realmConfiguration).use { realm ->
                    realm.executeTransaction { innerRealm ->
                        innerRealm.deleteAll()
                    }
                }
                deviceContactsUpdateHandler.handleUpdate()
            }
            actor.send(message)
        }
    }

    fun loadContacts(deleteStale: Boolean = true) {
        launch {
            val message = ActorMsg {
                Log.d("AndroidDeviceContacts", "actor message LoadContacts")
                // Taken before reading, so every row written by this load carries this value and
                // anything older counts as stale.
                val loadTimestamp = System.currentTimeMillis()
                loadDeviceContacts(context, loadTimestamp)
                // If nothing was written, for example without READ_CONTACTS, no row carries the
                // new stamp, so every earlier row is removed. With a load at 1000, rows stamped
                // 1000 stay and rows stamped 500 go.
                if (deleteStale) {
                    deleteStaleRecords(loadTimestamp)
                }
                deviceContactsUpdateHandler.handleUpdate()
            }
            actor.send(message)
        }
    }

    /**
     * Queries DeviceContact2 and PhoneNumber2 rows by their "timestamp" field against the load
     * timestamp. It deletes both result sets inside one transaction.
     */
    private fun deleteStaleRecords(timestamp: Long) {
        // The queries run outside the write transaction; their live results are then deleted
        // inside it.
        Realm.getInstance(realmConfiguration).use { realm ->
            val results = realm!!.where(DeviceContact2::class.java)
                    .lessThan("timestamp", timestamp).findAll()
            val numbersResults = realm.where(PhoneNumber2::class.java)
                    .lessThan("timestamp", timestamp).findAll()
            realm.executeTransaction { innerRealm ->
                deleteQueryResults(results, numbersResults, innerRealm)
            }
        }
    }

    private fun deleteQueryResults(
            results: RealmResults<DeviceContact2>,
            numbersResults: RealmResults<PhoneNumber2>,
            innerRealm: Realm
    ) {
        results.deleteAllFromRealm()
        numbersResults.deleteAllFromRealm()
    }

    private fun queryContactNames(context: Context): Cursor? {
        // Without READ_CONTACTS this returns null, and loadDeviceContacts then builds an empty
        // name map.
        if (hasContactsPermission(context)) {
            // Column order here is read by index in loadDeviceContacts: 0 contact id, 1 given
            // name, 2 family name.
            return context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    arrayOf(
                            ContactsContract.Data.CONTACT_ID,
                            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
                    ),
                    ContactsContract.Data.MIMETYPE + " = ?",
                    arrayOf(
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    ),
                    null
            )
        }
        return null
    }

    private fun queryContactNumbers(context: Context): Cursor? {
        // Column order is read by index in loadDeviceContacts: 0 contact id, 1 display name, 2
        // photo URI, 3 number, 4 type, 5 account type.
        if (hasContactsPermission(context)) {
            // data1 is the phone number, data2 is the number type
            return context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    arrayOf(
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.RawContacts.ACCOUNT_TYPE

                    ),
                    null,
                    null,
                    null
            )
        }
        return null
    }

    private fun hasContactsPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    private fun loadDeviceContacts(context: Context, loadTimestamp: Long) {
        Log.v("AndroidDeviceContacts", "actor loadDeviceContacts")
        val contactNameMap = mutableMapOf<String, DeviceContactName>()

        val namesCursor = queryContactNames(context)
        namesCursor?.use { cursor ->
            try {
                while (cursor.moveToNext()) {
                    val contactId = cursor.getString(0)
                    val givenName = cursor.getString(1).normalizeUtf8()
                    val familyName = cursor.getString(2).normalizeUtf8()
                    val name = DeviceContactName(contactId, givenName, familyName)
                    // Rows with a null contact id are left out, and a later row with the same id
                    // replaces the earlier one.
                    name.getContactId()?.let {
                        contactNameMap[it] = name
                    }
                }
            } catch (e: IllegalStateException) {
                Log.d("AndroidDeviceContacts", "IllegalStateException on loadDeviceContacts")
                e.printStackTrace()
            }
        }

        val numbersCursor = queryContactNumbers(context)
        numbersCursor?.use { cursor ->
            try {
                val rowContacts = ArrayList<DeviceContact2>()

                while (cursor.moveToNext()) {

                    val contactId = cursor.getString(0)
                    val number = cursor.getString(3)
                    // A row without a number is dropped entirely, even if the contact has other
                    // numbers.
                    if (number == null) {
                        Log.d("AndroidDeviceContacts", "skipping contact, found a null number ${cursor.getString(1)}")
                        continue
                    }
                    val fallbackDisplayName = cursor.getString(1).normalizeUtf8()
                    val avatarPhotoUrlString = cursor.getString(2)
                    val sourceAccount = cursor.getString(5)

                    // Fall back to the number as read when it can't be formatted
                    val phoneNumber = PhoneNumberFormatter.normalizeNumber(
                            number, numberFormatLocale
                    ) ?: number

                    val type = cursor.getInt(4)

                    // Each phone row starts as a contact holding just one number; the merge loop
                    // below gathers a contact's numbers together.
                    val phoneNumbers = RealmList(
                            PhoneNumber2(phoneNumber, type, loadTimestamp)
                    )

                    // When no structured-name row matched, given and family name are stored as
                    // null.
                    val contactName = contactNameMap[contactId]

                    val deviceContact = DeviceContact2(
                            contactId,
                            fallbackDisplayName,
                            avatarPhotoUrlString,
                            sourceAccount,
                            phoneNumbers,
                            contactName?.getGivenName(),
                            contactNameMap[contactId]?.getFamilyName(),
                            loadTimestamp
                    )

                    rowContacts.add(deviceContact)
                }

                // combine numbers of duplicate contacts
                val allContacts = ArrayList<DeviceContact2>()
                // Equality here is DeviceContact2's equals, so which rows count as duplicates
                // depends on it. A matching row is passed to mergeNumbersFrom on the first equal
                // contact already kept, and the row itself is not kept.
                for (contact in rowContacts) {
                    if (allContacts.contains(contact)) {
                        val dupContactIndex = allContacts.indexOf(contact)
                        allContacts[dupContactIndex].mergeNumbersFrom(contact)
                    } else {
                        allContacts.add(contact)
                    }
                }

                val writeTimeMs = measureTimeMillis {
                    Realm.getInstance(realmConfiguration).use { realm ->
                        realm.refresh()
                        realm.executeTransaction { innerRealm ->
                            writeContacts(allContacts, innerRealm)
                        }
                    }
                }
                Log.d("AndroidDeviceContacts", "actor loadDeviceContacts write transaction measureTimeMillis: $writeTimeMs")

            } catch (e: IllegalStateException) {
                Log.d("AndroidDeviceContacts", "IllegalStateException on loadDeviceContacts")
                e.printStackTrace()
            }
        } ?: run {
            Log.v("AndroidDeviceContacts", "CURSOR IS NULL")
        }

    }

    private fun writeContacts(allContacts: ArrayList<DeviceContact2>, innerRealm: Realm) {
        // Inserts new contacts or updates existing ones by primary key.
        // CHECK_SAME_VALUES_BEFORE_SET skips setting fields whose values are unchanged, so rows
        // that have not changed are not marked as modified.
        innerRealm.copyToRealmOrUpdate(
                allContacts,
                ImportFlag.CHECK_SAME_VALUES_BEFORE_SET
        )
    }

    /**
     * Null becomes an empty string; other values are encoded with Kotlin's default UTF-8 and
     * decoded with UTF-8 again.
     */
    private fun String?.normalizeUtf8(): String {
        return this?.toByteArray()?.toString(Charsets.UTF_8) ?: ""
    }
}
