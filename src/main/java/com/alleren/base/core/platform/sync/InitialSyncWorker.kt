/*
 * WorkManager runs this job after SyncManager.sync enqueues it as unique work for an account that
 * has not finished its first sync. The result depends on whether runInitialSync throws or returns.
 */
package com.alleren.base.core.platform.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics4.UserPropertiesTracker
import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier

/**
 * Background job of the first sync of an account: runs the sync manager's initial sync and then
 * tells number observers that the numbers table was filled.
 */
class InitialSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val accountManager: AccountManager,
    private val initialSyncStatusDBTransaction: InitialSyncStatusDBTransaction,
    private val appNotificationManager: AppNotificationManager,
    private val syncManager: SyncManager,
    private val syncRepository: SyncRepository,
    private val numbersDBTransaction: NumbersDBTransaction,
    private val userPropertiesTracker: UserPropertiesTracker,
    private val numbersDBNotifier: NumbersDBNotifier,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // With no signed-in account there is nothing to sync, so the work reports success instead
        // of retrying.
        if (accountManager.account == null) return Result.success()
        return try {
            syncManager.runInitialSync()
            numbersDBNotifier.notifyPhoneNumberUpdates()
            Result.success()
        } catch (e: Exception) {
            // runInitialSync throws when a sync step failed, so the work is retried. The saved
            // initial sync status lets a rerun skip stream phases that already finished.
            Result.retry()
        }
    }
}
