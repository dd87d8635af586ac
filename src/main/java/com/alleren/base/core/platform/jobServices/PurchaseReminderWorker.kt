/*
 * Runs as a WorkManager coroutine job that checks the billing purchase state and keeps the
 * incomplete-purchase reminder in step with it. doWork starts the billing connection, or refreshes
 * purchases if the client is already ready. It then suspends until purchaseState emits something
 * other than Unspecified. On Unacknowledged it shows the reminder and records the time. On
 * Completed it clears that time, cancels the notification and stops the reminder schedule. Any
 * other state does nothing.
 */
package com.alleren.base.core.platform.jobServices

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.billing4.BillingRepository
import app.billing4.PurchaseState
import com.alleren.base.core.app.BillingLifecycleObserver
import com.alleren.base.core.platform.notifications.AppNotificationManager
import dagger.android.HasAndroidInjector
import app.analytics3.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import app.reminders.PurchaseReminderScheduler

class PurchaseReminderWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    @Inject
    lateinit var dispatchersProvider: DispatchersProvider
    @Inject
    lateinit var notificationGenerator: AppNotificationManager
    @Inject
    lateinit var settings: SharedPreferences
    @Inject
    lateinit var billingRepository: BillingRepository
    @Inject
    lateinit var applicationLifecycleListener: BillingLifecycleObserver
    @Inject
    lateinit var purchaseReminderScheduler: PurchaseReminderScheduler

    init {
        (appContext as HasAndroidInjector)
            .androidInjector()
            .inject(this)
    }

    override suspend fun doWork(): Result {
        if(!billingRepository.isBillingClientReady()) {
            billingRepository.startConnection()
        }
        else {
            Log.i("PurchaseReminderWorker", "already initialized ")
            billingRepository.refreshPurchases()
        }

        // first suspends until a matching value arrives, so the job stays running until the state
        // moves past Unspecified.
        val purchaseState = billingRepository.purchaseState.first { it != PurchaseState.Unspecified }
        when(purchaseState) {
            PurchaseState.Unacknowledged -> {
                notificationGenerator.showIncompletePurchaseNotification()
                // Stores the time the reminder was shown under lastShownNotificationTimestamp.
                settings.edit().putLong("lastShownNotificationTimestamp", System.currentTimeMillis()).apply()

                // Billing connections are closed only when the lifecycle observer reports not
                // started.
                if(!applicationLifecycleListener.isStarted) {
                    billingRepository.endDataSourceConnections()
                }
            }
            PurchaseState.Completed -> {
                // Writing 0 resets the stored reminder time after the purchase is completed.
                settings.edit().putLong("lastShownNotificationTimestamp", 0).apply()
                notificationGenerator.cancelDefaultNotification()
                purchaseReminderScheduler.cancel()

                if(!applicationLifecycleListener.isStarted) {
                    billingRepository.endDataSourceConnections()
                }
            }
            else -> {
            }
        }

        return Result.success()
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }
}
