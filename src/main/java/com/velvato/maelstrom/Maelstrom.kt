/*
 * Holds one process-wide analytics client that stores events in a local greenDAO database and
 * uploads them in the background. initialize must run first: it reads the app version, opens the
 * database and async session, reads the carrier, and loads or creates the installation ID. It also
 * wraps the default crash handler, validates the configuration and builds the Retrofit API with
 * basic auth. It then restores the session, replaces the periodic upload job and registers
 * activity callbacks. The log methods wrap a payload and the current account ID in an Event and
 * hand it to MaelstromEventsTransactions.
 */
package com.velvato.maelstrom

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.velvato.maelstrom.db.DaoMaster
import com.velvato.maelstrom.db.DaoSession
import com.velvato.maelstrom.db.MaelstromDatabase
import com.velvato.maelstrom.db.transactions.MaelstromEventsTransactions
import com.velvato.maelstrom.models.Event
import com.velvato.maelstrom.models.SourceMetaData
import com.velvato.maelstrom.models.eventTypes.BaseMaelstromEvent
import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder
import com.velvato.maelstrom.models.eventTypes.GenericEvent
import com.velvato.maelstrom.models.eventTypes.SessionEvent
import com.velvato.maelstrom.models.jsonSeriallizers.EventJsonSerializer
import com.velvato.maelstrom.models.jsonSeriallizers.GenericEventSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import java.util.UUID
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.greenrobot.greendao.async.AsyncSession

/**
 * Only the companion creates the instance, so every caller shares this state; most fields stay
 * null until initialize has run.
 */
class Maelstrom private constructor() {
    private var accountId: String? = null
    var daoSession: DaoSession? = null
        private set
    var maelstromApiVersion: String? = "1.0"
        private set
    var asyncSession: AsyncSession? = null
        private set

    /**
     * Loaded lazily from shared preferences on first read; a missing or empty stored value makes a
     * new UUID that is saved back, so the ID survives restarts until setSessionId replaces it.
     * Reading it before initialize fails on sharedPref!!.
     */
    var sessionId: String? = null
        get() {
            if (field == null) {
                field = sharedPref!!.getString("sessionId", "")
                if (field!!.isEmpty()) {
                    setSessionId()
                }
            }
            return field
        }
        private set

    var installationId: String? = null
        private set
    var sharedPref: SharedPreferences? = null
        private set
    private var appVersionName: String? = null
    private var appVersionCode: String? = null
    private var carrier: String? = null
    var maelstromAPI: MaelstromAPI? = null
        private set

    private var defaultUEH: Thread.UncaughtExceptionHandler? = null
    private var uehInstalled = false
    private val constraints: Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED).build()

    var gsonHttpClient: Gson
        private set
    var baseGson: Gson

    // True when the text has any character above a space
    private fun hasText(s: String?): Boolean {
        s?.let {
            var start = 0
            var end = it.length - 1
            var startFound = false

            // Walks inward from the left until a character above a space, then inward from the
            // right the same way. For "  a " it stops at start 2 and end 2 and keeps "a". For "
            // " start passes end, and the empty result gives false.
            while (start <= end) {
                val index = if (!startFound) start else end
                val match = it[index] <= ' '
                if (!startFound) {
                    if (!match) {
                        startFound = true
                    } else {
                        start++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    end--
                }
            }

            return it.subSequence(start, end + 1).toString().isNotEmpty()
        } ?: return false
    }

    init {
        val gsonBuilder = GsonBuilder()
        // Requests use gsonHttpClient, which routes Event and GenericEvent through their custom
        // serializers; baseGson has no adapters.
        gsonBuilder.registerTypeAdapter(Event::class.java, EventJsonSerializer())
        gsonBuilder.registerTypeAdapter(GenericEvent::class.java, GenericEventSerializer())
        gsonHttpClient = gsonBuilder.create()
        baseGson = Gson()
    }

    @Synchronized
    private fun initializeInstance(
        application: Application,
        maelstromConfiguration: MaelstromConfiguration
    ) {

        // If the package is not found, both version fields stay null and the API version keeps
        // "1.0", so validateLibraryConfigs below throws.
        try {
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            appVersionCode = packageInfo.versionCode.toString()
            appVersionName = packageInfo.versionName

            val maybeApiVersion = maelstromConfiguration.maelstromApiVersion
            if (maybeApiVersion != null && maybeApiVersion.isNotEmpty()) {
                maelstromApiVersion = maybeApiVersion
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        daoSession =
            DaoMaster(MaelstromDatabase(application, "maelstrom.db").writableDatabase).newSession()
        daoSession?.let { asyncSession = it.startAsyncSession() }

        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        carrier = telephonyManager.networkOperatorName

        sharedPref = application
            .getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)
        installationId = sharedPref!!.getString(INSTALLATION_ID, null)
        // Covers both a first run and an empty stored value; the new ID is saved with apply, and
        // the install event is recorded only when an ID is generated.
        if (TextUtils.isEmpty(installationId)) {
            installationId = UUID.randomUUID().toString()
            sharedPref!!.edit().putString(INSTALLATION_ID, installationId).apply()
            logInstall()
        }

        // The flag keeps repeated initialize calls from wrapping the handler around itself; on a
        // crash the session is closed before the previously installed handler receives it.
        if (!uehInstalled) {
            uehInstalled = true
            defaultUEH = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
                SessionManager.getInstance().stopSession()
                SessionManager.getInstance().endSession()
                defaultUEH!!.uncaughtException(thread, ex)
            }
        }

        // Runs after the database, preferences and crash handler are set up, so a failure throws
        // out of initialize with those in place but maelstromAPI still unset. The username is not
        // checked.
        validateLibraryConfigs(maelstromConfiguration)

        val basicAuthClient = OkHttpClient().newBuilder()
            .addInterceptor(
                BasicAuthInterceptor(
                    maelstromConfiguration.username,
                    maelstromConfiguration.password
                )
            )
            .build()
        maelstromAPI = Retrofit.Builder()
            .baseUrl(maelstromConfiguration.maelstromUrl)
            .addConverterFactory(GsonConverterFactory.create(gsonHttpClient))
            .client(basicAuthClient)
            .build()
            .create(MaelstromAPI::class.java)

        SessionManager.getInstance().restoreSession()

        // Upload every 15 minutes
        val sendRequest: PeriodicWorkRequest.Builder = PeriodicWorkRequest.Builder(
            UploadEventsWorker::class.java, 900000L, TimeUnit.MILLISECONDS
        ).setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .addTag(PERIODIC_UPLOAD_TAG)

        val periodicSend = sendRequest.build()

        // Cancelling by tag first means repeated initialize calls leave a single periodic upload
        // request; failed runs retry with a linear backoff starting at 30 seconds.
        WorkManager.getInstance(application).cancelAllWorkByTag(PERIODIC_UPLOAD_TAG)
        WorkManager.getInstance(application).enqueue(periodicSend)

        application.registerActivityLifecycleCallbacks(MaelstromActivityLifeCycleCallbacks())
    }

    fun setAccountId(accountId: String?): Maelstrom {
        this.accountId = accountId
        return this
    }

    /**
     * Both the field and the stored copy change, so the getter returns this ID from now on and
     * after a restart.
     */
    fun setSessionId() {
        sessionId = UUID.randomUUID().toString()
        sharedPref!!.edit().putString("sessionId", sessionId).apply()
    }

    private fun logInstall() {
        // Passes null for the account ID whatever setAccountId holds.
        saveEvent(Event("APP_INSTALL", null, null))
    }

    private fun saveEvent(event: Event?) {
        MaelstromEventsTransactions.save(event)
    }

    /**
     * The account ID is read at call time, so events carry whichever ID setAccountId set last; an
     * IllegalArgumentException while building or saving is printed and the event dropped.
     */
    fun logEvent(eventType: String, baseMaelstromEvent: BaseMaelstromEvent) {
        try {
            saveEvent(Event(eventType, accountId, baseMaelstromEvent))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun logGenericEvent(eventType: String, customEvent: GenericEvent) {
        try {
            saveEvent(Event(eventType, accountId, customEvent))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }

    /**
     * Builds an exception event from the throwable's class name, message and full stack trace with
     * the caller's severity, and saves it at once under EXCEPTION.
     */
    fun logHandledException(t: Throwable, severity: ExceptionEventBuilder.Severity) {
        val exceptionEvent = ExceptionEventBuilder()
            .setName(t.javaClass.canonicalName!!)
            .setReason(t.message)
            .setSeverity(severity)
            .setStacktrace(Log.getStackTraceString(t))
            .createException()
        saveEvent(Event("EXCEPTION", accountId, exceptionEvent))
    }

    protected fun logSession(session: SessionEvent) {
        saveEvent(Event("SESSION", accountId, session))
    }

    @Synchronized
    private fun validateLibraryConfigs(maelstromConfiguration: MaelstromConfiguration): Boolean {

        if (!hasText(maelstromConfiguration.password) ||
            !hasText(maelstromConfiguration.maelstromUrl) ||
            !hasText(appVersionName) ||
            !hasText(appVersionCode)
        ) {
            throw IllegalStateException("Missing required fields to start the maelstrom Module")
        }
        return true
    }

    @Synchronized
    fun populateSourceMetaData(sourceMetaData: SourceMetaData) {
        sourceMetaData.carrier = carrier
        sourceMetaData.appVersionCode = appVersionCode
        sourceMetaData.appVersionName = appVersionName
    }

    companion object {

        /**
         * Created eagerly when the companion loads, so getInstance never returns null but may
         * return a client that is not yet initialized.
         */
        private val instance: Maelstrom = Maelstrom()

        private const val SHARED_PREFS_NAME = "maelstrom.shared.preferences"
        private const val INSTALLATION_ID = "installationId"
        const val SESSION_BACKGROUND_TIME = 30 * 1000 // 30 Seconds

        const val PERIODIC_UPLOAD_TAG = "MaelstromPeriodicUpload"

        @JvmStatic
        @Synchronized
        fun getInstance(): Maelstrom {
            return instance
        }

        @JvmStatic
        @Synchronized
        fun initialize(
            application: Application,
            configuration: MaelstromConfiguration
        ): Maelstrom {
            instance.initializeInstance(application, configuration)
            return instance
        }
    }
}
