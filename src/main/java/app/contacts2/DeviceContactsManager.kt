/*
 * Keeps one process-wide store of device contacts in an encrypted Realm database, keeps it in step
 * with the system contacts provider, and answers lookups from it. `initialize` must run first: it
 * sets the locale and opens the database with a 64-byte key kept in shared preferences, which also
 * creates the `actor`. It then either loads contacts and registers a change observer or, without
 * READ_CONTACTS, clears the cache. Lookups open short-lived Realm instances on the shared
 * configuration. Activity lifecycle callbacks count created and started activities to close or
 * reopen the main-thread realm and to retry a deferred load.
 */
package app.contacts2

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.util.Log

import app.migration.RealmMigrationRunner

import com.alleren.androiddevicecontacts.ContactsLibraryModule

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import io.realm.exceptions.RealmFileException

import java.security.SecureRandom
import java.util.Locale

/**
 * The private constructor leaves the companion's instance as the only one; it receives lifecycle
 * events only after `initialize` registers it.
 */
open class DeviceContactsManager private constructor(): Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Created eagerly, but its lateinit fields stay unset until `initialize`, so touching
         * `actor` or `realmConfig` earlier throws UninitializedPropertyAccessException.
         */
        private val instance = DeviceContactsManager()

        @JvmStatic
        val sharedInstance: DeviceContactsManager
            @Synchronized get() = instance

        @JvmStatic
        @Synchronized
        fun initialize(application: Application, numberFormatLocale: Locale, deviceContactsUpdateHandler: DeviceContactsUpdateHandler): DeviceContactsManager {
            // The instance is set up before callbacks are registered, so lifecycle callbacks never
            // see unset `mainThreadRealm` or `actor`.
            instance.initializeInstance(application.applicationContext, numberFormatLocale, deviceContactsUpdateHandler)
            application.registerActivityLifecycleCallbacks(instance)
            return instance
        }
    }

    val tag = "AndroidDeviceContacts"

    /**
     * Replaced on every `openRealm` call and built on the same configuration as the lookups; used
     * here for `loadContacts` and `clearCache`.
     */
    lateinit var actor: AndroidDeviceContacts

    private lateinit var realmConfig: RealmConfiguration

    /**
     * Held open while at least one activity exists, closed when `activityCount` reaches 0 and
     * reopened when it returns to 1.
     */
    private lateinit var mainThreadRealm: Realm

    private lateinit var numberFormatLocale: Locale

    /**
     * Prevents registering a second ContentObserver; it is never reset once set.
     */
    private var observerRegistered = false

    /**
     * Created minus destroyed activities.
     */
    private var activityCount = 0

    /**
     * Started minus stopped activities, so 1 means exactly one visible activity.
     */
    private var foregroundActivityCount = 0

    /**
     * Set when the last visible activity stops without READ_CONTACTS; consumed by the next first
     * start that has the permission.
     */
    private var pendingLoad = false

    @Synchronized
    private fun initializeInstance(context: Context, locale: Locale, deviceContactsUpdateHandler: DeviceContactsUpdateHandler) {

        Log.d(tag, "lib doing initializeInstance")

        numberFormatLocale = locale

        // A file error leads to one retry after Realm.deleteRealm runs on the encrypted configuration. A
        // second failure is not caught and reaches the caller.
        try {
            loadRealm(context, deviceContactsUpdateHandler)

        } catch (e: RealmFileException) {
            e.printStackTrace()
            Log.d(tag, "caught RealmFileException, deleting and recreating realm...")

            Realm.deleteRealm(realmConfig)
            loadRealm(context, deviceContactsUpdateHandler)

        } catch (e: IllegalArgumentException) {
            // A key that is missing or does not decode to 64 bytes (for example a 32-character
            // string giving 32 bytes) is removed. The following `loadRealm` then finds no key and
            // generates a fresh one. `apply` updates the in-memory preferences at once, so the
            // re-read already sees the removal.
            val storedKey = getOrCreateRealmKey(context)
            if ((storedKey == null) || (storedKey.size != 64)) {
                Log.d(tag, e.message ?: "IllegalArgumentException, wrong key size")

                context.getSharedPreferences("androiddevicecontacts.shared.preferences", Context.MODE_PRIVATE)
                    .edit()
                    .remove("realmkey")
                    .apply()

                loadRealm(context, deviceContactsUpdateHandler)
            }
        }

        // Runs after the database is open, so a revoked permission wipes previously cached
        // contacts instead of leaving them readable.
        if (hasContactsPermission(context)) {
            actor.loadContacts()
            registerContactObserver(context)

        } else {
            Log.v(tag, "doesn't have READ_CONTACTS permission on initialize, making sure db is cleared...")
            actor.clearCache()
        }
    }

    private fun registerContactObserver(context: Context) {
        Log.d(tag, "registerContactObserver hasContactsPermission: ${hasContactsPermission(context)}, observerRegistered: $observerRegistered")
        // Both checks are needed: without permission the observer is not registered, and a repeat
        // grant does not add a second observer.
        if (hasContactsPermission(context) && !observerRegistered) {
            Log.v(tag, "registering content observer")

            // Callbacks arrive on the main looper. Passing false asks for notifications on this
            // URI and not on its descendants.
            context.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, object: ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    Log.v(tag, "content observer onChange")
                    // Each change triggers a full reload through the actor rather than an
                    // incremental update.
                    actor.loadContacts()
                }
            })

            observerRegistered = true
        }
    }

    /**
     * `bytes` must be non-null, since the `!!` below throws otherwise. Realm rejects keys that are
     * not 64 bytes with IllegalArgumentException, which `initializeInstance` handles.
     */
    private fun openRealm(context: Context, bytes: ByteArray?, deviceContactsUpdateHandler: DeviceContactsUpdateHandler) {
        // Initialize the database library and remove the old
        // database at "devicecontacts.realm", if it exists.
        Realm.init(context)
        // The result is only logged; a failed delete does not stop opening the current database.
        val deprecatedDeleteFailed = !Realm.deleteRealm(
            RealmConfiguration.Builder()
                .name("devicecontacts.realm")
                .build())
        Log.d(tag, "deleting deprecated contacts db failed: $deprecatedDeleteFailed")

        // Build the encrypted configuration, create the actor and open the main-thread realm.
        realmConfig = RealmConfiguration.Builder()
            .name("devicecontacts092020.realm")
            .modules(ContactsLibraryModule())
            .encryptionKey(bytes!!)
            .schemaVersion(1)
            .migration(RealmMigrationRunner())
            .build()

        actor = AndroidDeviceContacts(context, realmConfig, numberFormatLocale, deviceContactsUpdateHandler)
        // Opening the file here is where RealmFileException surfaces, for example when the key
        // does not match an existing file.
        mainThreadRealm = Realm.getInstance(realmConfig)
    }

    private fun loadRealm(context: Context, deviceContactsUpdateHandler: DeviceContactsUpdateHandler) {
        val storedKey = getOrCreateRealmKey(context)
        openRealm(context, storedKey, deviceContactsUpdateHandler)
    }

    private fun getOrCreateRealmKey(context: Context): ByteArray? {
        // On first run a random 64-byte key is generated and stored as a string
        // in the shared preferences; the stored key is returned as bytes.
        val preferences = context.getSharedPreferences("androiddevicecontacts.shared.preferences", Context.MODE_PRIVATE)
        if (preferences.getString("realmkey", null) == null) {
            Log.v(tag, "realmKey is null, creating and storing realmKey")
            val generatedKey = ByteArray(64).apply { SecureRandom().nextBytes(this) }
            preferences
                .edit()
                .putString("realmkey", String(generatedKey, Charsets.ISO_8859_1))
                .apply()
        }
        // ISO-8859-1 maps each byte 0–255 to one character and back, so the 64 random bytes
        // survive the round trip through the string unchanged.
        return preferences.getString("realmkey", null)?.toByteArray(Charsets.ISO_8859_1)
    }

    fun getAllContacts(applicationContext: Context): List<ContactInfo> {
        // `use` closes the instance, so results are converted to `ContactInfo` first; `refresh`
        // makes writes committed on other threads visible.
        return Realm.getInstance(realmConfig).use { realm ->
            realm.refresh()
            val contacts: RealmResults<DeviceContact2> = realm.where(DeviceContact2::class.java).findAll()
            contacts.toList().map {
                DeviceContactFactory.fromRealmDeviceContact(it)
            }
        }
    }

    fun onReadContactsPermissionGranted(applicationContext: Context) {
        Log.d(tag, "onGrantedReadContactsPermission")
        actor.loadContacts()
        registerContactObserver(applicationContext)
    }

    fun findContactById(contactId: String): ContactInfo? {
        var contact: ContactInfo? = null
        Realm.getInstance(realmConfig).use { realm ->
            realm.refresh()
            // Exact match on `contactId`; the first match is returned, or null when there is none.
            val realmContact = realm.where(DeviceContact2::class.java)
                .equalTo("contactId", contactId)
                .findFirst()
            if (realmContact != null) {
                contact = DeviceContactFactory.fromRealmDeviceContact(realmContact)
            }
        }
        return contact
    }

    fun findContactByPhone(phoneNumber: String): ContactInfo? {
        var contact: ContactInfo? = null
        Realm.getInstance(realmConfig).use { realm ->
            realm.refresh()
            // Matches a contact when any entry in its number list equals `phoneNumber` exactly; no
            // normalization happens here.
            val realmContact = realm.where(DeviceContact2::class.java)
                .equalTo("realmNumberList.number", phoneNumber)
                .findFirst()
            if (realmContact != null) {
                contact = DeviceContactFactory.fromRealmDeviceContact(realmContact)
            }
        }
        return contact
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        Log.v(tag, "onActivityCreated")
        activityCount++

        if (activityCount == 1) {
            // reopen the main-thread realm if it was closed after the last activity was destroyed
            if (mainThreadRealm.isClosed) {
                mainThreadRealm = Realm.getInstance(realmConfig)
            }
            val applicationContext = activity.applicationContext

            // Catches a permission revoked while the app had no activities.
            if (!hasContactsPermission(applicationContext)) {
                Log.d(tag, "onActivityResumed single existing activity READ_CONTACTS permission check failed, clearing database...")
                actor.clearCache()
            }
        }

    }

    override fun onActivityStarted(activity: Activity) {
        Log.v(tag, "onActivityStarted")
        foregroundActivityCount++

        if ((pendingLoad) && (foregroundActivityCount == 1)) {
            val applicationContext = activity.applicationContext
            if (hasContactsPermission(applicationContext)) {
                Log.v(tag, "onActivityStarted doing contingency load!")
                // The flag is cleared only when the permission is present; otherwise it stays set
                // for a later start.
                pendingLoad = false
                actor.loadContacts()
                registerContactObserver(applicationContext)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.v(tag, "onActivityDestroyed")
        activityCount--

        if (activityCount <= 0) {
            // only close realm when there are no activities anymore (none in either background of foreground)
            if (!mainThreadRealm.isClosed) {
                mainThreadRealm.close()
            }
            Log.d(tag, "existingActivityCount 0 onActivityDestroyed")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Log.v(tag, "onActivityStopped, was foregroundActivityCount: $foregroundActivityCount")
        // Checked before the decrement, so 1 means the last visible activity is stopping.
        if (foregroundActivityCount == 1) {
            val applicationContext = activity.applicationContext
            if (!hasContactsPermission(applicationContext)) {
                Log.v(tag, "onActivityStopped setting flag to do contingency load!")
                pendingLoad = true
            }
        }
        foregroundActivityCount--
    }

    override fun onActivityResumed(activity: Activity) {
        Log.v(tag, "onActivityResumed")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.v(tag, "onActivityPaused")
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    private fun hasContactsPermission(context: Context) = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
}
