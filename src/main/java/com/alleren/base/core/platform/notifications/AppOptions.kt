/*
 * Keeps the whole options object from the server as one JSON string in the preferences and parses
 * it again on every getter call, so each getter sees the latest saved reply. The first load is
 * queued from the constructor. Until a reply has been saved, every getter falls back to its own
 * default.
 */
package com.alleren.base.core.platform.notifications

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import app.analytics3.DispatchersProvider
import app.promotions.AppRatingManager
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.http.apis.BaseApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The options the server sets for the app (users-api/options): support screens, MMS fallback,
 * terms-of-service revision, stream offset, the marketing prompt. They are loaded once per start
 * (and again as the home screen resumes) and kept in the preferences, so the last known values
 * hold while offline.
 */
class AppOptions(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val accountManager: AccountManager,
    private val apiService: BaseApiService,
    dispatchersProvider: DispatchersProvider,
    private val appRatingManager: AppRatingManager,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatchersProvider.io())

    init {
        // Once the start that builds this is done: every request's headers read the billing locale, set later in it.
        Handler(Looper.getMainLooper()).post { scope.launch { load() } }
    }

    /** Fetches the options and stores the reply; a failed call keeps the stored ones. */
    fun load() {
        try {
            // This is a blocking call, so load must run off the main thread, as it does when the
            // init block launches it on the IO scope.
            val response = apiService.loadAppOptions().execute()
            val body = response.body()?.string()
            if (response.isSuccessful && body != null) {
                val json = JSONObject(body)
                // Takes the options under data, under options, or as the top-level object; for
                // example, a reply of {"data":{"k":1}} stores {"k":1}.
                val options = json.optJSONObject("data") ?: json.optJSONObject("options") ?: json
                // apply writes asynchronously. A failed reply or a null body leaves the stored
                // value untouched.
                preferences.edit().putString(PREFERENCE_KEY, options.toString()).apply()
            }
        } catch (e: Exception) {
            // offline or a malformed reply: the stored options stay in force
        }
    }

    private fun options(): JSONObject = try {
        // With nothing stored, the empty object makes every getter return its default; unparsable
        // stored text gives the same result.
        JSONObject(preferences.getString(PREFERENCE_KEY, null) ?: "{}")
    } catch (e: Exception) {
        JSONObject()
    }

    private fun flag(key: String, default: Boolean): Boolean {
        // An explicit JSON null comes back as JSONObject.NULL, not as Kotlin null. It therefore
        // reaches the else branch and reads as false, not as the default.
        val value = options().opt(key) ?: return default
        // A number is true when its int value is non-zero: 2 is true, and 0.5 truncates to 0 and
        // is false. A string is true only as true in any case or as 1, so yes is false.
        return when (value) {
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> value.toString().equals("true", ignoreCase = true) || value.toString() == "1"
        }
    }

    /** The terms revision the server asks for is newer than the one the account accepted. */
    fun needsToAcceptTos(): Boolean {
        val account = accountManager.account ?: return false
        // A missing revision reads as 0, so an account that accepted revision 0 or higher is not
        // asked. With revision 3 accepted and revision 4 on the server, this returns true.
        return account.acceptedTOS < options().optInt(TERMS_OF_SERVICE, 0)
    }

    fun hasUnacceptedTos(): Boolean = needsToAcceptTos()

    fun isJwtIdentityEnabled(): Boolean = flag(ZENDESK_JWT, false)

    fun isFaqEnabled(): Boolean = flag(SHOW_SUPPORT_FAQ, true)

    fun isSupportTicketEnabled(): Boolean = flag(SHOW_SUPPORT_MY_TICKETS, true)

    fun isAnswerBotEnabled(): Boolean = flag(SHOW_SUPPORT_LIVE_CHAT, true)

    /** Numbers without MMS may still send media, as a link. */
    fun isMmsEnabled(): Boolean = flag(MMS_LINK, false)

    fun isMmsWarningEnabled(): Boolean = flag(MMS_LINK_DIALOG, false)

    fun isCallForwardPromptEnabled(): Boolean = flag(CALL_FORWARD_PROMPT, true)

    fun isPurchaseTrackingEnabled(): Boolean = flag(PURCHASE_TRACKING, false)

    /** The server asks the home screen to show the marketing prompt to this account. */
    fun shouldShowMarketingPrompt(): Boolean = flag(PROMPT_FOR_MARKETING, false)

    /** The largest attachment (bytes) an MMS may carry; 500 KB when the server sets none. */
    fun mmsFileSizeLimit(): Long = options().optLong(MMS_FILE_SIZE, 500 * 1024L)

    /** The offset (ms) that a stream sync steps back from the last synced-at time. */
    fun syncFlag(): Long = options().optLong(STREAM_TIMESTAMP_OFFSET, 0L)

    companion object {
        // The preference name under which load saves the whole options object as one string.
        private const val PREFERENCE_KEY = "app_options"
        // These keys are looked up exactly as written in the saved object. If a key does not match
        // the reply, its getter returns its default.
        const val TERMS_OF_SERVICE = "com.alleren.tos.revision"
        const val ZENDESK_JWT = "com.alleren.zendesk.jwt"
        const val SHOW_SUPPORT_FAQ = "com.alleren.support.faqs.show"
        const val SHOW_SUPPORT_MY_TICKETS = "com.alleren.support.mytickets.show"
        const val SHOW_SUPPORT_LIVE_CHAT = "com.alleren.support.livechat.show"
        const val MMS_LINK = "com.alleren.nonmms.attachment"
        const val MMS_LINK_DIALOG = "com.alleren.nonmms.attachment.dailog"
        const val CALL_FORWARD_PROMPT = "com.alleren.callforward.prompt"
        const val PURCHASE_TRACKING = "com.alleren.appboy.tracking.purchases"
        const val PROMPT_FOR_MARKETING = "com.alleren.promptForMarketing"
        const val MMS_FILE_SIZE = "com.alleren.mms.size"
        const val STREAM_TIMESTAMP_OFFSET = "com.alleren.stream.ts.offset"
    }
}
