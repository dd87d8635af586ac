/*
 * Starts or stops a daily purchase reminder job in WorkManager, using a single unique work name
 * for both.
 */
package app.reminders

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker

import java.util.concurrent.TimeUnit

class PurchaseReminderScheduler {

    companion object {
        const val WORKER_TAG = "PurchaseReminderScheduler"
    }

    fun schedule() {
        val work =
            PeriodicWorkRequestBuilder<PurchaseReminderWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .build()

        // CANCEL_AND_REENQUEUE replaces any job already queued under this name, so each call to
        // schedule restarts the daily cycle with no initial delay.
        WorkManager.getInstance(AllerenApp.instance.applicationContext)
            .enqueueUniquePeriodicWork(WORKER_TAG, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, work)
    }

    fun cancel() {
        WorkManager.getInstance(AllerenApp.appContext).cancelUniqueWork(WORKER_TAG)
    }
}
