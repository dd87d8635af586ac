/*
 * Keeps the local database in step with the server for the account, auto-reply rules, blocked
 * numbers, integrations, phone numbers and subscriptions, and pulls the paged contact, SMS and
 * default stream. Each list sync fetches the remote list, saves it, then deletes local rows the
 * remote list lacks. Phone-number saves keep device-only settings from the stored copy, and the
 * add and delete pass runs inside daoSession.runInTx. The stream sync first resets a
 * SyncStreamRequest from the account's syncedAt, then fetches pages until one comes back empty,
 * then writes the request timestamp back. Most entry points do nothing unless AllerenApp reports a
 * signed-in user.
 */
package com.alleren.base.core.platform.sync

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler
import com.alleren.base.core.platform.notifications.AppOptions
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.AccountIntegrationsDBTransaction
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.repository.database.AutoReplyRulesDBTransaction
import com.alleren.base.repository.database.BlockedNumbersDBTransaction
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.repository.database.DaoSession
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.VerificationOptionsDBTransaction
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.AccountIntegration
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.database.entities.AutoReplyRule
import com.alleren.base.repository.database.entities.BlockedNumber
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.database.entities.VerificationOptions
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import com.alleren.base.repository.events.EventRepository
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.StreamSyncResponse
import com.alleren.base.repository.http.json.ListItemResponse
import com.alleren.base.repository.http.json.SimpleResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import app.analytics4.BrazeManager
import app.analytics4.ErrorLogger
import app.reminders.SubscriptionReminderScheduler
import app.sync.di.StreamSyncProcessor
import app.events.BlockedNumbersChangedEvent
import app.events.PhoneNumbersChangeEvent
import org.greenrobot.eventbus.EventBus
import java.net.HttpURLConnection
import java.util.LinkedList

/**
 * This class takes care of sync related to all types of data
 */
class SyncRepository(
    private val accountManager: AccountManager,
    private val streamProcessUtil: StreamSyncProcessor,
    private val appOptions: AppOptions,
    private val subscriptionReminderScheduler: SubscriptionReminderScheduler,
    private val eventRepository: EventRepository,
    private val blockedNumbersDBTransaction: BlockedNumbersDBTransaction,
    private val autoReplyRulesDBTransaction: AutoReplyRulesDBTransaction,
    private val numbersDBTransaction: NumbersDBTransaction,
    private val verificationOptionsDBTransaction: VerificationOptionsDBTransaction,
    private val accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction,
    private val accountIntegrationsDBTransaction: AccountIntegrationsDBTransaction,
    private val numberStatusWorkManagement: NumberExpiryScheduler,
    private val daoSession: DaoSession,
    private val numbersDBNotifier: NumbersDBNotifier,
    baseApiManager: BaseApiManager,
    private val brazeHelper: BrazeManager
) {

    /**
     * Read once at construction, so every call in this class goes through the same service
     * instance.
     */
    private val baseApiService: BaseApiService = baseApiManager.baseApiService

    /**
     * Builds the per-number verification row under the number's own id; with no
     * verificationOptionsResponse both flags become false and the template id is null.
     */
    private fun buildVerificationOptions(number: PhoneNumber): VerificationOptions {
        val id = number.id
        val canRetry = number.verificationOptionsResponse?.canRetry ?: false
        val canContactSupport = number.verificationOptionsResponse?.canContactSupport ?: false
        val personaTemplateId = number.verificationOptionsResponse?.personaTemplateId
        return VerificationOptions(
            id,
            canRetry,
            canContactSupport,
            personaTemplateId
        )
    }

    /**
     * Keeps fetching pages until fetchStreamPage reports an empty page, so the loop also stops on
     * a failed page, because that returns false.
     */
    private fun runStreamSync(syncStreamRequest: SyncStreamRequest) {
        Log.d("SyncRepository", "Synchronizing stream")

        while (true) {
            // more data to sync
            if (!fetchStreamPage(syncStreamRequest)) {
                break
            }
        }

        // Runs after the loop, so the saved synced-at is whatever timestamp() gives once every
        // setNextSyncTimestamp call for this run has been made.
        accountManager.updateSyncedAt(syncStreamRequest.timestamp())
        Log.d("SyncRepository", "completed a SyncStreamRequest with request timestamp ${syncStreamRequest.timestamp()}")
    }

    /**
     * Drops null entries before the bulk insert, so a list of [a, null, b] inserts a and b.
     */
    private fun saveSubscriptions(subscriptions: List<AccountSubscription?>) {
        val filteredSubscriptions = LinkedList<AccountSubscription>()

        for (subscription in subscriptions) {
            if (subscription == null) continue
            filteredSubscriptions.add(subscription)
        }

        accountSubscriptionsDbTransaction.bulkInsert(filteredSubscriptions, true)
    }

    /**
     * Keeps only elements that are AutoReplyRule instances and silently skips anything else in the
     * list.
     */
    private fun saveAutoReplyRules(autoReplyRules: List<*>) {
        val filteredAutoReplyRules = ArrayList<AutoReplyRule>()
        for (data in autoReplyRules) {
            if (data !is AutoReplyRule) continue
            filteredAutoReplyRules.add(data)
        }
        autoReplyRulesDBTransaction.bulkInsert(filteredAutoReplyRules, true)
    }

    /**
     * Keeps only AccountIntegration elements, in the same way as saveAutoReplyRules.
     */
    private fun saveIntegrations(integrations: List<*>) {
        val filteredAccountIntegrations = ArrayList<AccountIntegration>()
        for (data in integrations) {
            if (data !is AccountIntegration) continue
            filteredAccountIntegrations.add(data)
        }
        accountIntegrationsDBTransaction.bulkInsert(filteredAccountIntegrations, true)
    }

    /**
     * Saves all remote numbers first, then walks the local snapshot taken before that save. For
     * each local number it looks for a remote one with the same id, ignoring case, which costs
     * local × remote comparisons.
     */
    private fun reconcileNumbers(
        remoteNumbers: List<PhoneNumber>,
        localNumbers: List<PhoneNumber>,
        restoreExpired: Boolean
    ) {
        saveNumbers(remoteNumbers)
        for (localNumber in localNumbers) {
            var found = false
            for (remoteNumber in remoteNumbers) {
                if (remoteNumber.id.equals(localNumber.id, ignoreCase = true)) {
                    // On a restore sync, a match whose local expiresAt is still ahead of now is
                    // saved again with its restore notification marked as shown. This overrides
                    // the flags that saveNumbers just merged.
                    if (restoreExpired && localNumber.expiresAt > System.currentTimeMillis()) {
                        remoteNumber.shownRestoreNotification = true
                        // The fee flag is set only when restoreFeeActiveAt is also in the future.
                        // For example, with now = 1000 and restoreFeeActiveAt = 1500, both flags
                        // end up true.
                        if (remoteNumber.restoreFeeActiveAt > System.currentTimeMillis())
                            remoteNumber.shownRestoreFeeNotification = true
                        numbersDBTransaction.save(remoteNumber, false)
                    }
                    found = true
                    break
                }
            }

            // need to delete these numbers as these are deleted from the remote
            if (!found) {
                // A local number with no remote match is removed together with its conversations,
                // which are looked up by number id, and its events, which are looked up by the
                // number string.
                numbersDBTransaction.delete(localNumber, false)
                // delete all the conversations and events that were associated to this number
                ConversationsDBTransaction.deleteAllByNumberId(localNumber.id, false)
                eventRepository.deleteAllByNumber(localNumber.number)
            }
        }
    }

    /**
     * Merges each remote PhoneNumber with any stored copy of the same id before saving, and skips
     * elements of any other type.
     */
    private fun saveNumbers(numbers: List<*>) {
        for (data in numbers) {
            if (data !is PhoneNumber) continue
            val localNumber = numbersDBTransaction.findById(data.id)
            // Tones are cleared first, so a number new to this device is stored with null tones,
            // while an existing one gets its local tones back below.
            data.textTone = null
            data.ringTone = null

            if (localNumber == null) {
                numbersDBTransaction.save(data, true)
            } else {
                // Restore flags carry over only when the expiry is unchanged. A different
                // expiresAt resets both to false, so the notifications can be shown again for the
                // new expiry.
                if (localNumber.expiresAt == data.expiresAt) {
                    //We don't want to show the restore notification if this has already been shown on the local device
                    data.shownRestoreNotification = localNumber.shownRestoreNotification
                    data.shownRestoreFeeNotification = localNumber.shownRestoreFeeNotification
                } else {
                    data.shownRestoreNotification = false
                    data.shownRestoreFeeNotification = false
                }
                // Tones and vibrate settings are taken from the stored copy, so a server sync
                // never overwrites these device-side choices.
                data.textTone = localNumber.textTone
                data.ringTone = localNumber.ringTone
                data.isTextVibrate = localNumber.isTextVibrate
                data.isRingVibrate = localNumber.isRingVibrate
                numbersDBTransaction.save(data, false)
            }
            // Verification options are written for every saved number, new or existing.
            val verificationOptions = buildVerificationOptions(data)
            verificationOptionsDBTransaction.save(verificationOptions)
        }
    }

    /**
     * Suspending variant: the service call returns the response directly rather than a call to
     * execute.
     */
    suspend fun syncAccount() {
        if (!AllerenApp.isSignedIn()) return
        try {
            val response = baseApiService.syncAccount()
            val simpleResponse: SingleItemResponse<*>? = response.body()

            // Updates the account only when the HTTP status is 2xx, a body is present and the body
            // reports isSuccess. The body data is cast to Account.
            if (response.isSuccessful && simpleResponse != null && simpleResponse.isSuccess) {
                Log.d("SyncRepository", "Account data loaded")
                accountManager.syncAccountFields(simpleResponse.data as Account)
                brazeHelper.setMarketingOptIn((simpleResponse.data as Account).hasMarketing)
            }
        } catch (e: Exception) {
            // Any failure, including a failed cast, is logged and swallowed, so callers never see
            // an exception from here.
            ErrorLogger.logException(e)
            Log.d("SyncRepository", "Could not load account.")
        }
    }

    /**
     * Blocking call through execute(), so it must not run on the main thread.
     */
    fun syncAutoReplyRules() {
        if (!AllerenApp.isSignedIn()) return

        try {
            val response = baseApiService.syncAutoReply().execute()

            if (response.isSuccessful && response.body() != null) {
                // A null data list counts as empty, and the deletion pass below then removes every
                // stored rule.
                val data = response.body()?.data ?: emptyList<AutoReplyRule>()
                Log.d("SyncRepository", "Auto reply rules sync count: ${data.size}")

                saveAutoReplyRules(data)

                //delete missing rules in database
                val autoReplyRules = autoReplyRulesDBTransaction.findAll()

                // A stored rule whose id, compared without case, matches no remote rule is
                // deleted.
                for (autoReplyRule in autoReplyRules) {
                    var foundAutoReplyRule = false
                    for (blockedNumthrough in data) {
                        if (blockedNumthrough.id.equals(autoReplyRule.id, ignoreCase = true)) {
                            foundAutoReplyRule = true
                            break
                        }
                    }

                    // need to del auto reply rule as it is not found in the remote
                    if (!foundAutoReplyRule) {
                        autoReplyRulesDBTransaction.delete(autoReplyRule)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Log.d("SyncRepository", "Could not load auto reply rules.")
        }
    }

    /**
     * Blocking sync that also posts BlockedNumbersChangedEvent when the stored set appears to have
     * changed.
     */
    fun syncBlockedNumbers() {
        if (!AllerenApp.isSignedIn()) return
        try {
            val response = baseApiService.syncBlockedNumbers().execute()

            if (response.isSuccessful) {
                val simpleResponse: SimpleResponse? = response.body()

                if (simpleResponse != null && simpleResponse.isSuccess) {
                    // The same body is read again with list typing to reach data.
                    val listResponse: ListItemResponse<BlockedNumber>? = response.body()
                    // The count is taken before saving, so it reflects the previous state and can
                    // be compared with the remote size below.
                    val dbEntries = blockedNumbersDBTransaction.blockedNumberCount()

                    val remoteBlockedNumbers = listResponse?.data
                    if (!remoteBlockedNumbers.isNullOrEmpty()) {
                        blockedNumbersDBTransaction.bulkSave(remoteBlockedNumbers)
                    }

                    var blockedNumberUpdated = false
                    //delete missing blocked numbers in database
                    val blockedNumbers = blockedNumbersDBTransaction.findAll()
                    val deletableBlockedNumbers = ArrayList<BlockedNumber>()
                    for (blockedNumber in blockedNumbers) {
                        // need to del blocked number as it is not found in the remote
                        if (remoteBlockedNumbers != null && !remoteBlockedNumbers.contains(blockedNumber)) {
                            deletableBlockedNumbers.add(blockedNumber)
                        }
                    }

                    blockedNumbersDBTransaction.bulkDelete(deletableBlockedNumbers)

                    // The event fires if the list is missing, if the old count differs from the
                    // remote size, or if anything was deleted. For example, 3 stored rows against
                    // 3 remote rows with one replaced gives equal counts but one deletion, so the
                    // event is posted.
                    if (listResponse == null || remoteBlockedNumbers == null
                        || dbEntries != remoteBlockedNumbers.size.toLong()
                        || deletableBlockedNumbers.size != 0
                    ) {
                        blockedNumberUpdated = true
                    }

                    if (blockedNumberUpdated) {
                        EventBus.getDefault().post(BlockedNumbersChangedEvent())
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Log.d("SyncRepository", "Could not load blocked numbers.")
        }
    }

    /**
     * Mirrors syncAutoReplyRules for account integrations: save the remote list, then delete
     * stored entries whose id matches none of them.
     */
    fun syncIntegrations() {
        if (!AllerenApp.isSignedIn()) return

        try {
            val response = baseApiService.syncIntegration().execute()

            if (response.isSuccessful && response.body() != null) {
                // A null data list is treated as empty, which makes the loop delete every stored
                // integration.
                val data = response.body()?.data ?: emptyList<AccountIntegration>()
                Log.d("SyncRepository", "Account integrations count: ${data.size}")

                saveIntegrations(data)

                //delete missing integrations in database
                val integrations = accountIntegrationsDBTransaction.findAll()

                for (autoReplyRule in integrations) {
                    var found = false
                    for (integration in data) {
                        if (integration.id.equals(autoReplyRule.id, ignoreCase = true)) {
                            found = true
                            break
                        }
                    }

                    // need to del integration as it is not found in the remote
                    if (!found) {
                        accountIntegrationsDBTransaction.delete(autoReplyRule)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Log.d("SyncRepository", "Could not load integrations.")
        }
    }

    /**
     * restoreExpired is passed on to reconcileNumbers to decide whether matched numbers get their
     * restore flags set.
     */
    fun syncNumbers(restoreExpired: Boolean = false) {
        if (!AllerenApp.isSignedIn()) return

        try {
            val response = baseApiService.syncNumbers().execute()

            if (response.isSuccessful) {
                val simpleResponse: SimpleResponse? = response.body()

                if (simpleResponse != null && simpleResponse.isSuccess) {
                    val listResponse: ListItemResponse<PhoneNumber>? = response.body()
                    // A missing data list becomes empty, so reconciliation then deletes every
                    // local number.
                    val remoteNumbers = listResponse?.data ?: emptyList()
                    val localNumbers = numbersDBTransaction.findAll()

                    // The local snapshot is read before runInTx. Saving and deleting are grouped
                    // in the one runInTx call.
                    daoSession.runInTx { reconcileNumbers(remoteNumbers, localNumbers, restoreExpired) }

                    // Expiry scheduling runs only after a successful reconciliation.
                    numberStatusWorkManagement.scheduleAllNumbers()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Log.d("SyncRepository", "Could not load numbers.")
        }

        // Reached whether the request succeeded, failed or threw, as long as the user was signed
        // in, so listeners refresh after every attempt.
        EventBus.getDefault().post(PhoneNumbersChangeEvent())
        numbersDBNotifier.notifyPhoneNumberUpdates()
    }

    /**
     * Does nothing without an account. Otherwise it seeds the request from the account's last
     * syncedAt and the app's sync flag before paging.
     */
    fun syncStream(syncStreamRequest: SyncStreamRequest){
        val account = accountManager.account ?: return
        syncStreamRequest.reset(account.syncedAt, appOptions.syncFlag())
        runStreamSync(syncStreamRequest)
    }

    /**
     * This responsible to fetch a page of data and process it if any
     * returns if more data exists
     */
    fun fetchStreamPage(syncStreamRequest: SyncStreamRequest, rethrowErrors:Boolean = false): Boolean {
        var totalCount = 0
        val account = accountManager.account ?: return false
        try {
            // The phase selects the endpoint: CONTACT, SMS or the default stream. All three take
            // the account id and the request's current timestamp.
            val call = when (syncStreamRequest.phase()) {
                SyncStreamRequest.SyncStreamPhase.CONTACT -> {
                    baseApiService.syncContactsStream(
                        account.id,
                        syncStreamRequest.timestamp()
                    )
                }

                SyncStreamRequest.SyncStreamPhase.SMS -> {
                    baseApiService.syncSmsStream(
                        account.id,
                        syncStreamRequest.timestamp()
                    )
                }

                SyncStreamRequest.SyncStreamPhase.DEFAULT -> {
                    baseApiService.syncStream(
                        account.id,
                        syncStreamRequest.timestamp()
                    )

                }
            }
            // The URL is read from the unexecuted call only for logging.
            val url = call.request().url
            Log.d("SyncRepository", "Sync request: $url, phase: ${syncStreamRequest.phase()}")
            val response = call.execute()

            if (response.isSuccessful) {

                val str = response.body()?.string()

                // The body is read as a raw string and parsed with fastjson into
                // StreamSyncResponse.
                val streamSyncResponse: StreamSyncResponse =
                    JSON.parseObject(str, StreamSyncResponse::class.java)

                totalCount = streamSyncResponse.count

                // The next timestamp is advanced only for a non-empty page. An empty page leaves
                // the request unchanged and ends paging.
                if (totalCount > 0) {
                    streamProcessUtil.processStreamSync(
                        streamSyncResponse.data,
                        syncStreamRequest.isInitialSync,
                        syncStreamRequest.isFullSync,
                        rethrowErrors
                    )

                    syncStreamRequest.setNextSyncTimestamp(streamSyncResponse.nextSyncTS)
                }
            } else {
                // With rethrowErrors set, a non-2xx status other than 401 throws. That throw is
                // caught below and thrown again, while a 401 just returns false.
                if(rethrowErrors){
                    if(response.code()!=HttpURLConnection.HTTP_UNAUTHORIZED){
                        throw RuntimeException("Different error returns by server other than unauthorized")
                    }
                }
            }
        } catch (e: Exception) {
            // Without rethrowErrors every failure is printed and swallowed, and the method returns
            // false, which ends the caller's paging loop.
            e.printStackTrace()
            // rethrow
            if(rethrowErrors){
                throw e
            }
        }
        Log.d("SyncRepository", "Total response count: $totalCount")
        return totalCount > 0
    }

    /**
     * Blocking sync of account subscriptions followed by reminder scheduling.
     */
    fun syncSubscriptions() {
        if (!AllerenApp.isSignedIn()) return

        try {
            val response = baseApiService.syncSubscription().execute()

            if (response.isSuccessful && response.body() != null) {
                // A null data list becomes empty, so every stored subscription would then be
                // deleted.
                val data = response.body()?.data ?: emptyList<AccountSubscription>()
                Log.d("SyncRepository", "Account subscription count: ${data.size}")

                saveSubscriptions(data)

                //delete missing subscriptions in database
                val subscriptions = accountSubscriptionsDbTransaction.findAll()

                // need to delete these subscriptions as these are deleted from the remote
                for (subscription in subscriptions) {
                    // Uses contains, so deletion depends on AccountSubscription equality between
                    // the remote list and the stored rows.
                    if (!data.contains(subscription)) {
                        accountSubscriptionsDbTransaction.delete(subscription)
                    }
                }

                //creating tasks for notifications
                subscriptionReminderScheduler.scheduleForAccount(accountManager.accountId)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            Log.d("SyncRepository", "Could not load subscriptions.")
        }
    }

    companion object
}
