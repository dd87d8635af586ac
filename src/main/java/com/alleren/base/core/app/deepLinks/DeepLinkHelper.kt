/*
 * Turns incoming deep links into Intents that open a specific screen of the app. Each @AppDeepLink
 * method gets the link's parameters as a Bundle and writes into that same Bundle, not into the
 * returned Intent. It always writes XTRAS_ITEM, which is the NavigationTarget to show, and
 * XTRAS_TIMESTAMP. Phone-scoped links also get XTRAS_PHONE_ID through addPhoneId. Almost every
 * method then returns a MainActivity Intent with CLEAR_TOP, NEW_TASK and ACTION_VIEW. The two
 * reset-password links work differently: they first sign out synchronously and clear local data,
 * then target RegistrationActivity with a task-clearing Intent. isDeepLink and isDeepLinkScheme
 * decide whether a URI string belongs to the app by its scheme.
 */
package com.alleren.base.core.app.deepLinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.core.platform.notifications.GcmTokenBody
import com.alleren.base.home.MainActivity
import com.alleren.base.registration.RegistrationActivity
import com.alleren.release.R
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state of its own, so the methods do not depend on each other's call order. App-wide
 * data, such as preferences, session and API service, is only read through AllerenApp.instance.
 */
object DeepLinkHelper {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Utils
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun addPhoneId(key: String, extras: Bundle) {
        // Copies the phone id from the link's own key to the key the app reads. If the key is
        // absent or null, nothing is written, so an XTRAS_PHONE_ID already in the Bundle stays as
        // it was. Example: {PhoneId="42"} becomes {PhoneId="42", XTRAS_PHONE_ID="42"}, and the
        // original key is kept.
        extras.getString(key)?.let {
            extras.putString("XTRAS_PHONE_ID", it)
        }
    }

    /**
     * Builds the reset-password Intent after the caller has handled any sign-out. Besides NEW_TASK
     * and CLEAR_TOP it adds CLEAR_TASK, so the existing task is emptied and RegistrationActivity
     * becomes its root, with no main screen left behind it to go back to.
     */
    private fun createResetPasswordIntent(context: Context, extras: Bundle): Intent {
        Log.d("DeepLinkHelper", "fireResetPasswordIntent")
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.RESET_PASSWORD)
        // The timestamp is taken on every call and overwrites any earlier value in the same
        // Bundle.
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        return Intent(context, RegistrationActivity::class.java)
                .setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Intents
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @AppDeepLink
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun intentForPhoneConversation(context: Context, extras: Bundle): Intent {
        // The only method declared to throw UnsupportedEncodingException, because it URL-decodes a
        // link parameter. Callers from Java must handle that checked exception.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_MESSAGE_DETAIL)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        // Runs after XTRAS_ITEM and the timestamp are set. The order does not matter to the
        // result, since the three steps write different keys.
        addPhoneId("PhoneId", extras)

        // The conversation id arrives URL-encoded and is stored decoded as UTF-8. Example:
        // "%2B15551234567" becomes "+15551234567". Under URLDecoder rules a literal '+' in the raw
        // value turns into a space, so a sender must encode it as %2B.
        val otherNumber = extras.getString("ConversationId")
        extras.putString(
                "XTRAS_OTHER_NUMBER",
                URLDecoder.decode(otherNumber, "UTF-8")
        )

        // NEW_TASK lets the Intent be started from a non-Activity Context such as the application.
        // CLEAR_TOP finishes any activities stacked above an existing MainActivity, so the link
        // lands on MainActivity rather than piling a new copy on top.
        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    /**
     * Same shape as the other phone-scoped links. It sets the target, the timestamp and the copied
     * phone id, and returns a MainActivity Intent; only the NavigationTarget differs between these
     * methods.
     */
    @AppDeepLink
    @JvmStatic
    fun intentForPhoneConversationList(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneSettings(context: Context, extras: Bundle): Intent {
        // Entry point for a number's settings. The sub-pages below reuse the same phone id
        // handling and differ only in their target.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_SETTINGS)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneSettingsAutoReply(context: Context, extras: Bundle): Intent {
        // The auto-reply sub-page of the number settings, resolved through the
        // NUMBER_SETTINGS_AUTO_REPLY target.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.NUMBER_SETTINGS_AUTO_REPLY
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneSettingsCallForward(context: Context, extras: Bundle): Intent {
        // The call-forward sub-page, resolved through NUMBER_SETTINGS_CALL_FORWARD.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.NUMBER_SETTINGS_CALL_FORWARD
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneSettingsCallManagement(context: Context, extras: Bundle): Intent {
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.NUMBER_SETTINGS_CALL_MANAGEMENT
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneSettingsRalriVio(context: Context, extras: Bundle): Intent {
        // The method name is kept as it stands; the target it selects is
        // NUMBER_SETTINGS_CALL_ROUTING.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.NUMBER_SETTINGS_CALL_ROUTING
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneSettingsVoicemailGreeting(context: Context, extras: Bundle): Intent {
        // The voicemail-greeting sub-page, resolved through NUMBER_SETTINGS_VOICEMAIL_GREETING.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.NUMBER_SETTINGS_VOICEMAIL_GREETING
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneContactList(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_CONTACTS)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneCallList(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_CALLS)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneVoicemailList(context: Context, extras: Bundle): Intent {
        // Opens the voicemail list through the VOICEMAIL target, not a NUMBER_-prefixed one, but
        // it is still scoped to a phone by the copied id.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.VOICEMAIL)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneCompose(context: Context, extras: Bundle): Intent {
        // The compose screen for a phone number. Like the other phone links, no recipient or body
        // is read from the Bundle here.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_COMPOSE)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForPhoneDialpad(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_DIALPAD)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSupport(context: Context, extras: Bundle): Intent {
        // Account-level links from here on skip addPhoneId. A PhoneId present in such a link stays
        // only under its raw key and is not translated.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.SUPPORT)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForMenu(context: Context, extras: Bundle): Intent {
        // Opens the menu target. Apart from the target, the Intent is identical to the other
        // account-level links.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.MENU)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettings(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.SETTINGS)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsExpiryNotification(context: Context, extras: Bundle): Intent {
        // Settings sub-pages each map to one NavigationTarget constant; no extra link parameters
        // are copied for them.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_EXPIRY_NOTIFICATION
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsAccount(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.SETTINGS_ACCOUNT)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsAccountDelete(context: Context, extras: Bundle): Intent {
        // Opens the account-delete screen. No session check or sign-out happens here, unlike in
        // the reset-password links.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_ACCOUNT_DELETE
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsDevice(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.SETTINGS_DEVICE)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsNotification(context: Context, extras: Bundle): Intent {
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_NOTIFICATION
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsIntegrationsDropbox(context: Context, extras: Bundle): Intent {
        // Integration pages, Dropbox and Slack, are separate targets from the integrations list
        // that follows.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_INTEGRATIONS_DROPBOX
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsIntegrationsSlack(context: Context, extras: Bundle): Intent {
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_INTEGRATIONS_SLACK
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsBlockedNumbers(context: Context, extras: Bundle): Intent {
        // The blocked-numbers page is account-level, so no phone id is copied even though it
        // concerns numbers.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_BLOCKED_NUMBERS
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsIntegrationsList(context: Context, extras: Bundle): Intent {
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.SETTINGS_INTEGRATIONS_LIST
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForRateApp(context: Context, extras: Bundle): Intent {
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.RATE_APP)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForFreeNumberSearch(context: Context, extras: Bundle): Intent {
        // The free-number search link resolves to the TRIAL_NUMBER target.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.TRIAL_NUMBER)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForBuyPhone(context: Context, extras: Bundle): Intent {
        // Buying a number is account-level. Extending and restoring below are phone-scoped and
        // copy PhoneId.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.BUY_NUMBER)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForExtendPhone(context: Context, extras: Bundle): Intent {
        // Extending targets one existing number, so the phone id is copied as for the other
        // phone-scoped links.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.EXTEND_NUMBER)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForAddSubscriptionLine(context: Context, extras: Bundle): Intent {
        // Adds the subscription id under the key the app reads.
        extras.putSerializable(
                "XTRAS_ITEM",
                NavigationTarget.ADD_SUBSCRIPTION_LINE
        )
        // Unlike addPhoneId, this always writes. When SubscriptionId is missing,
        // XTRAS_ACCOUNT_SUBSCRIPTION_ID is set to null, overwriting any value already there.
        extras.putString(
                "XTRAS_ACCOUNT_SUBSCRIPTION_ID",
                extras.getString("SubscriptionId")
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForRestorePhone(context: Context, extras: Bundle): Intent {
        // Restoring a number is phone-scoped, so PhoneId is copied.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.RESTORE_NUMBER)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())
        addPhoneId("PhoneId", extras)

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    // Signs out synchronously (when a session exists) before opening the reset password screen
    @AppDeepLink
    @JvmStatic
    fun intentForResetPassword(context: Context, extras: Bundle): Intent {
        // The stored push token is sent with the sign-out request. The default "" applies when the
        // preference has never been written.
        val localFcmToken = AllerenApp.instance.sharedPreferences.getString(
                "FCM_Token_Alleren",
                ""
        )
        // Fetched before runBlocking so the coroutine only uses the already-resolved service.
        val baseApiService = AllerenApp.instance.apiManager.baseApiService
        // Blocks the calling thread until the sign-out request and local cleanup finish. Only then
        // is the Intent built and returned, so the registration screen never opens over a
        // still-active session.
        runBlocking {
            Log.d("DeepLinkHelper", "intentForResetPassword runBlocking start")
            // Sign-out is skipped only when both checks say there is no session: the token is
            // empty and hasActiveSession is false. Either one alone is enough to go ahead with the
            // sign-out.
            if (AllerenApp.instance.sessionToken() == ""
                    && !AllerenApp.hasActiveSession()) {
                // Leaves the block early. The Int from Log.d becomes the block's ignored result.
                return@runBlocking Log.d("DeepLinkHelper", "intentForResetPassword runBlocking end")
            }

            // Any exception from the request becomes the response value instead of propagating. A
            // network or server failure therefore still reaches clearLocalData, and the link
            // always opens the reset screen.
            val response = try {
                // The request runs on the IO dispatcher while the outer runBlocking waits. The
                // token goes both as a parameter and in the body, and a null token becomes "" in
                // the body.
                withContext(
                        CoroutineScope(Dispatchers.IO).coroutineContext
                ) { baseApiService.signOutCoroutine(localFcmToken, GcmTokenBody(localFcmToken ?: "")) }
            } catch (e: Exception) {
                e
            }
            Log.d("DeepLinkHelper", "intentForResetPassword signout response: $response")

            // Runs after the sign-out attempt, so the request is made while local session data is
            // still present. Local data is cleared whether the server call succeeded or failed.
            AllerenApp.instance.clearLocalData()

            Log.d("DeepLinkHelper", "intentForResetPassword runBlocking end")
        }

        Log.d("DeepLinkHelper", "intentForResetPassword returning intent...")
        // The extras, including any token copied by intentForResetPasswordFromAppLink, are passed
        // on unchanged apart from the target and timestamp.
        return createResetPasswordIntent(context, extras)
    }

    // Copies the app link's id into the token extra before opening the reset flow
    @AppDeepLink
    @JvmStatic
    fun intentForResetPasswordFromAppLink(context: Context, extras: Bundle): Intent {
        Log.d("DeepLinkHelper", "DLH intentForResetPasswordFromAppLink")
        // Copies the link's id into token only when it is present. Otherwise any token already in
        // the Bundle is left alone. Example: {id="abc"} becomes {id="abc", token="abc"}.
        extras.getString("id")?.let {
            extras.putString("token", it)
        }
        // Delegates to the full reset path, so app-link resets also sign out and clear local data
        // first.
        return intentForResetPassword(context, extras)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForDiagnostics(context: Context, extras: Bundle): Intent {
        // Opens the diagnostics target on MainActivity with the standard flags. No link parameters
        // are read.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.DIAGNOSTICS)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForBuyCredits(context: Context, extras: Bundle): Intent {
        // Opens the credit purchase screen through the BUY_CREDIT_PACKAGE target.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.BUY_CREDIT_PACKAGE)
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    @AppDeepLink
    @JvmStatic
    fun intentForSettingsSupportTicket(context: Context, extras: Bundle): Intent {
        // Opens one support ticket. The ticket id is copied from the link just below.
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.SUPPORT_TICKET)
        // The ticket id String is stored through putSerializable, which works because String is
        // Serializable. Readers must fetch it with a matching getter. If TicketId is absent, null
        // is stored.
        extras.putSerializable(
                "XTRAS_TICKET_ID",
                extras.getString("TicketId")
        )
        extras.putLong("XTRAS_TIMESTAMP", System.currentTimeMillis())

        return Intent(context, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .setAction(Intent.ACTION_VIEW)
    }

    /**
     * Accepts both the current and the legacy scheme from string resources. TextUtils.equals is
     * null-safe and case-sensitive, so a URI without a scheme, such as "path/x", gives false
     * rather than throwing.
     */
    fun isDeepLinkScheme(uri: Uri): Boolean {
        return TextUtils.equals(
                uri.scheme,
                AllerenApp.instance.getString(R.string.deepLinkUrlScheme)
        ) || TextUtils.equals(
                uri.scheme,
                AllerenApp.instance.getString(R.string.legacyDeepLinkUrlScheme)
        )
    }

    /**
     * A null or empty string returns false without parsing. Anything else is parsed with Uri.parse
     * and judged only by its scheme; host and path are not checked.
     */
    @JvmStatic
    fun isDeepLink(uri: String?): Boolean {
        return if (TextUtils.isEmpty(uri)) {
            false
        } else {
            isDeepLinkScheme(Uri.parse(uri))
        }
    }
}
