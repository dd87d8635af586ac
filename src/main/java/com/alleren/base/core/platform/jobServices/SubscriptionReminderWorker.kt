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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubscriptionReminderWorker(
    appContext: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(appContext, parameters) {

    init {
        (appContext as HasAndroidInjector).androidInjector().inject(this)
    }

    @Inject
    lateinit var notificationGenerator: AppNotificationManager

    @Inject
    lateinit var dispatchersProvider: DispatchersProvider


    override suspend fun doWork(): Result {
        // The lookup and notification run in a separate scope that doWork does not wait for, so
        // work completion never depends on their outcome.
        CoroutineScope(dispatchersProvider.io()).launch {
            // A missing subscription_id or an unknown id produces no notification.
            val subscription = inputData.getString("subscription_id")?.let {
                AllerenApp.instance.getAppComponent().getAccountSubscriptionsDbTransaction().findById(it)
            }
            if (subscription != null) {
                notificationGenerator.showSubscriptionReminder(subscription)
            }
        }
        // Success is returned as soon as the launch is issued, before the notification has been
        // posted.
        return Result.success()
    }

    companion object
}
