/*
 * Runs as a WorkManager coroutine job that turns one phone number's expiry or restore state into a
 * user notification. doWork reads a phone id, a restore flag and an ExpiryStatus ordinal from the
 * input data, then loads the number on the IO dispatcher. The pure determineAction chooses an
 * ExpiryNotificationType, and doWork maps it to an AppNotificationManager call. Only the EXPIRY
 * branch also calls NumberExpiryScheduler.scheduleForNumber for the same number.
 */
package com.alleren.base.core.platform.jobServices

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler.ExpiryNotificationType
import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.core.util.ExpiryUtil.ExpiryStatus
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import dagger.android.HasAndroidInjector
import app.analytics3.DispatchersProvider
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class NumberNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var numbersDBTransaction: NumbersDBTransaction
    @Inject
    lateinit var dispatchersProvider: DispatchersProvider
    @Inject
    lateinit var notificationGenerator: AppNotificationManager
    @Inject
    lateinit var numberStatusWorkManagement: NumberExpiryScheduler

    /**
     * Injection runs during construction, so the application context must implement
     * HasAndroidInjector or the cast throws before doWork runs.
     */
    init {
        (appContext as HasAndroidInjector)
            .androidInjector()
            .inject(this)
    }

    override suspend fun doWork(): Result {
        val phoneId = inputData.getString("PHONE_ID")
        val isRestore = inputData.getBoolean("IS_RESTORE", false)
        // A missing number returns success, so WorkManager does not retry the job.
        val number = withContext(CoroutineScope(dispatchersProvider.io()).coroutineContext) {
            numbersDBTransaction.findById(phoneId.orEmpty())
        } ?: return Result.success()

        // A missing EXPIRATION_TIME falls back to NONE's ordinal; an ordinal that fromOrdinal maps
        // to null makes the !! throw.
        val expirationReminderType = ExpiryStatus.fromOrdinal(
            inputData.getInt("EXPIRATION_TIME", ExpiryStatus.NONE.ordinal)
        )!!

        when (determineAction(number, isRestore, expirationReminderType)) {
            ExpiryNotificationType.NO_FEE_RESTORE -> {
                notificationGenerator.showRestoreNotification(number)
            }
            ExpiryNotificationType.FEE_RESTORE -> {
                notificationGenerator.showRestoreFeeNotification(number)
            }
            ExpiryNotificationType.EXPIRY -> {
                notificationGenerator.showExpiringNumber(number, expirationReminderType)
                // Runs after the reminder is shown, so the scheduler sees the same loaded number.
                numberStatusWorkManagement.scheduleForNumber(number)
            }
            ExpiryNotificationType.NONE -> {
                //no-op
            }
        }

        return Result.success()
    }

    companion object {
        const val MAX_ATTEMPTS = 8

        fun determineAction(
            number: PhoneNumber,
            isRestore: Boolean,
            expirationTime : ExpiryStatus
        ): ExpiryNotificationType {
            // The branches are checked in order, so a non-restore job with a real expiry status is
            // always EXPIRY, whatever the number's state. Example: isRestore=true, expired, not
            // restorable with no fee, restorable gives FEE_RESTORE; if it is not restorable the
            // result is NONE; a number that is not expired gives NO_FEE_RESTORE.
            return when {
                !isRestore && expirationTime != ExpiryStatus.NONE -> ExpiryNotificationType.EXPIRY
                number.isExpired() && !number.isRestorableWithNoFee() -> {
                    when {
                        number.isRestorable() -> ExpiryNotificationType.FEE_RESTORE
                        else -> ExpiryNotificationType.NONE
                    }
                }
                else -> ExpiryNotificationType.NO_FEE_RESTORE
            }
        }
    }
}
