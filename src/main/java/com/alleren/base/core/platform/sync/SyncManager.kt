/*
 * Every sync goes through runLocked, which holds one mutex, so a request that arrives during a
 * sync waits its turn instead of being dropped or merged. Work is launched on an IO scope, and
 * state is published with postValue for observers on the main thread. Only the first sync is
 * handed to WorkManager, through InitialSyncWorker, which calls back into runInitialSync.
 */
package com.alleren.base.core.platform.sync

import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.notifications.FcmTokenManager
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction
import com.alleren.base.repository.database.entities.InitialSyncStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the syncs of the signed-in account against the server, one at a time: the first (initial)
 * sync after sign-in, a full sync (account, numbers, rules, subscriptions, stream) and the event
 * sync a push asks for. syncState and the finish status tell the screens how far it got.
 */
class SyncManager(
    private val syncRepository: SyncRepository,
    dispatchersProvider: DispatchersProvider,
    private val fcmTokenManager: FcmTokenManager,
    private val sharedPreferences: SharedPreferences,
    private val accountManager: AccountManager,
    private val initialSyncStatusDBTransaction: InitialSyncStatusDBTransaction,
) {
    enum class SyncState { IDLE, SYNCING, SYNCED, FAILED }

    private val scope = CoroutineScope(SupervisorJob() + dispatchersProvider.io())
    private val mutex = Mutex()

    /**
     * Posted from background threads. If several values are posted before the main thread runs,
     * observers get only the last, so a short sync may show SYNCED without SYNCING.
     */
    private val _syncState = MutableLiveData(SyncState.IDLE)
    val syncState: LiveData<SyncState> = _syncState

    /**
     * Has no value until a first sync is known to be complete; both accessors below return this
     * same object.
     */
    private val syncFinishStatus = MutableLiveData<Boolean>()

    val isSyncing: Boolean
        get() = mutex.isLocked

    /** Emits true once the first sync of the account has completed. */
    fun getSyncFinishStatus(): LiveData<Boolean> = syncFinishStatus

    fun syncCompleted(): LiveData<Boolean> = syncFinishStatus

    /** After sign-in: the first sync if the account never finished one, else a full sync. */
    fun sync() {
        scope.launch {
            val account = accountManager.account ?: return@launch
            // A null result counts as not completed, so the worker is enqueued.
            if (account.isCompletedFirstSync() == true) {
                syncFinishStatus.postValue(true)
                runLocked { runFullSync(false) }
            } else {
                // The first sync runs as the initial sync work, which WorkManager sees to the end.
                WorkManager.getInstance(AllerenApp.appContext).enqueueUniqueWork(InitialSyncWorker::class.java.name,
                    ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(InitialSyncWorker::class.java))
            }
        }
    }

    fun requestSync() {
        scope.launch { runLocked { runFullSync(false) } }
    }

    fun syncNow() = requestSync()

    /**
     * Runs the same full sync as requestSync, with the stream request marked initial when initial
     * is true.
     */
    fun requestFullSync(notify: Boolean, initial: Boolean, full: Boolean) {
        scope.launch { runLocked { runFullSync(initial) } }
    }

    fun requestEventSync(notify: Boolean, initial: Boolean) {
        // The stream processor notifies of new events only for a request marked full (live).
        scope.launch { runLocked { syncRepository.syncStream(SyncStreamRequest(isInitialSync = initial, isFullSync = notify)) } }
    }

    /** The first sync: everything, with the contact and text streams resumable after a stop. */
    suspend fun runInitialSync() {
        // Set only when the locked block reaches its end or finds no account. runLocked swallows a
        // failing step, so this flag is the only sign to the caller that a step failed.
        var completed = false
        runLocked {
            val account = accountManager.account ?: run { completed = true; return@runLocked }
            // A fresh status takes the current time as its start and is saved only after the
            // contact phase, so a rerun keeps the first attempt's start time.
            val status = initialSyncStatusDBTransaction.initialSyncStatus
                ?: InitialSyncStatus().apply { startTime = System.currentTimeMillis() }
            syncRepository.syncAccount()
            syncRepository.syncNumbers()
            syncRepository.syncSubscriptions()
            syncRepository.syncBlockedNumbers()
            syncRepository.syncAutoReplyRules()
            syncRepository.syncIntegrations()
            // Each stream phase is saved as done right after it finishes. For example, if attempt
            // one starts at T1, finishes contacts and fails in SMS, attempt two loads that status,
            // skips contacts and still uses T1 below.
            if (!status.completeContacts) {
                syncRepository.syncStream(SyncStreamRequest(SyncStreamRequest.SyncStreamPhase.CONTACT, isInitialSync = true))
                status.completeContacts = true
                initialSyncStatusDBTransaction.save(status)
            }
            if (!status.completeSMS) {
                syncRepository.syncStream(SyncStreamRequest(SyncStreamRequest.SyncStreamPhase.SMS, isInitialSync = true))
                status.completeSMS = true
                initialSyncStatusDBTransaction.save(status)
            }
            // Uses the account read at the start. An existing synced-at time is kept; only a value
            // of 0 or less is replaced.
            if (account.syncedAt <= 0) {
                accountManager.updateSyncedAt(status.startTime)
            }
            accountManager.updateCompletedFirstSync()
            fcmTokenManager.refreshToken()
            syncFinishStatus.postValue(true)
            completed = true
        }
        if (!completed) throw IllegalStateException("Initial sync did not complete")
    }

    /**
     * Steps run in this order. A throw from any step skips the rest and leaves the failure to
     * runLocked.
     */
    private suspend fun runFullSync(initial: Boolean) {
        syncRepository.syncAccount()
        syncRepository.syncNumbers()
        syncRepository.syncSubscriptions()
        syncRepository.syncBlockedNumbers()
        syncRepository.syncAutoReplyRules()
        syncRepository.syncIntegrations()
        syncRepository.syncStream(SyncStreamRequest(isInitialSync = initial, isFullSync = true))
    }

    private suspend fun runLocked(block: suspend () -> Unit) {
        mutex.withLock {
            // Posted only once the lock is held, so a request that is still waiting does not show
            // as syncing.
            _syncState.postValue(SyncState.SYNCING)
            try {
                block()
                _syncState.postValue(SyncState.SYNCED)
            } catch (e: Exception) {
                Log.d("SyncManager", "sync failed: ${e.message}")
                ErrorLogger.logThrowable(e)
                _syncState.postValue(SyncState.FAILED)
            }
        }
    }
}
