/*
 * Shows a subscription reminder as a WorkManager coroutine job: it reads subscription_id from its
 * input, loads that subscription from the database on the io dispatcher and posts the reminder.
 */
package com.alleren.base.core.platform.jobServices

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.notifications.AppNotificationManager
import dagger.android.HasAndroidInjector
import app.analytics3.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException

class SubscriptionReminderWorker(
    appContext: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(appContext, parameters) {

    /**
     * The application context must implement HasAndroidInjector, or construction fails with
     * ClassCastException; the lateinit fields below are set here.
     */
    init {
        (appContext as HasAndroidInjector).androidInjector().inject(this)
    }

    @Inject
    lateinit var notificationGenerator: AppNotificationManager

    @Inject
    lateinit var dispatchersProvider: DispatchersProvider


    override suspend fun doWork(): Result {
        // The lookup and notification run on the io dispatcher and doWork waits for them, so
        // work completion depends on their outcome.
        return try {
            withContext(dispatchersProvider.io()) {
                // A missing id or an unknown subscription skips the notification, yet the job
                // still ends in success.
                val subscription = inputData.getString("subscription_id")?.let {
                    AllerenApp.instance.getAppComponent().getAccountSubscriptionsDbTransaction().findById(it)
                }
                if (subscription != null) {
                    notificationGenerator.showSubscriptionReminder(subscription)
                }
            }
            // Success is returned once the notification has been posted.
            Result.success()
        } catch (e: CancellationException) {
            // Rethrown so that a stopped job is cancelled rather than turned into a retry.
            throw e
        } catch (e: Exception) {
            // Any other failure asks WorkManager to run the job again after its backoff.
            Result.retry()
        }
    }

    companion object
}
