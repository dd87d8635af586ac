package app.reminders

import android.text.TextUtils

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import app.analytics3.DispatchersProvider

import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.repository.database.entities.AccountSubscription

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Schedules subscription reminders with WorkManager.
 *
 * For each subscription that should get a reminder notification, a one-off work request is enqueued
 * that runs after the subscription's alarm time. Subscriptions with a negative alarm time are skipped.
 */
class SubscriptionReminderScheduler(
    private val dispatchersProvider: DispatchersProvider,
    private val accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction,
) {

    companion object {
        private const val SUBSCRIPTION_REMINDER_TAG = "subscription_reminder_scheduler"
    }

    private fun scheduleReminder(subscription: AccountSubscription) {
        val data = workDataOf(
            "subscription_id" to subscription.id
        )

        // A negative alarm time means no reminder; otherwise it is taken as the delay in seconds
        // from now.
        val alarmTime = subscription.getAlarmTime()

        if (alarmTime < 0) return

        // The unique name is the subscription id plus the tag, so cancelReminder must build the
        // same name; KEEP leaves an already pending reminder for the subscription unchanged, even
        // if its alarm time changed.
        WorkManager.getInstance(AllerenApp.instance.applicationContext).enqueueUniqueWork(
            subscription.id + SUBSCRIPTION_REMINDER_TAG,
            ExistingWorkPolicy.KEEP,
            buildWorkRequest(data, alarmTime!!)
        )
    }

    /**
     * @return a one-off reminder request that runs after [delay] seconds with the given input [data].
     */
    private fun buildWorkRequest(data: Data, delay: Long): OneTimeWorkRequest {
        return OneTimeWorkRequestBuilder<SubscriptionReminderWorker>()
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .setInputData(data)
            .build()
    }

    /**
     * Schedules reminders for all stored [AccountSubscription]s, or cancels all reminders when [accountId] is empty.
     */
    fun scheduleForAccount(accountId: String) {
        // An empty account id means no signed-in account, so every stored subscription's reminder
        // is cancelled instead of scheduled.
        if (TextUtils.isEmpty(accountId)) {
            cancelAllReminders()
            return
        }

        // Every stored subscription is checked, not only those matching accountId; each is
        // scheduled only if it passes scheduleIfDue.
        val subscriptions = accountSubscriptionsDbTransaction.findAll()
        subscriptions.forEach { scheduleIfDue(it) }
    }

    /**
     * Schedules a reminder for [accountSubscription] if it should get a reminder notification.
     */
    fun scheduleIfDue(accountSubscription: AccountSubscription) {
        if (!accountSubscription.shouldBuildReminderNotification()) return

        scheduleReminder(accountSubscription)
    }

    /**
     * Cancels the reminders of all account subscriptions in the background.
     */
    fun cancelAllReminders() {
        // The scope is created here and never cancelled, so the lookup and cancellation finish in
        // the background after this method returns.
        CoroutineScope(dispatchersProvider.io()).launch {
            val accountSubscriptionList = accountSubscriptionsDbTransaction.findAllAccounts()
            accountSubscriptionList.forEach { cancelReminder(it) }
        }
    }

    /**
     * Cancels the reminder to prevent it from executing
     */
    fun cancelReminder(accountSubscription: AccountSubscription) {
        WorkManager.getInstance(AllerenApp.appContext).cancelUniqueWork(accountSubscription.id + SUBSCRIPTION_REMINDER_TAG)
    }
}
