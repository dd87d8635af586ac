/*
 * Decides, for each phone number, which of three notifications to schedule and enqueues it as
 * delayed one-time WorkManager work running NumberNotificationWorker. resolveNotificationType
 * picks the type from the number's flags and its expiry status, and scheduleNotification hands the
 * number to one of three builders. Each builder enqueues unique work, named by the number id plus
 * the type and using REPLACE, and tags it with the number id. Bulk scheduling and bulk
 * cancellation share a single-threaded io dispatcher, so they run in launch order, while
 * cancelNumberWork removes all of a number's work through its tag.
 */
package com.alleren.base.core.platform.jobServices

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.ExpiryUtil
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import app.analytics3.DispatchersProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NumberExpiryScheduler(
    private val numbersDBTransaction: NumbersDBTransaction,
    private val dispatchersProvider: DispatchersProvider
) {
    // One io thread at a time, so a cancel-all launched before a schedule-all runs before it.
    private val serialIo = dispatchersProvider.io().limitedParallelism(1)

    companion object {
        // Every request is retried with WorkManager's linear backoff, starting at 30,000 ms (30
        // s), whenever the worker asks for a retry.
        private fun createWorkRequestBuilder(): OneTimeWorkRequest.Builder {
            return OneTimeWorkRequest.Builder(NumberNotificationWorker::class.java)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
        }

        /**
         * Schedules the next phone expiry notification for the number if appropriate.
         */
        private fun scheduleNotification(number: PhoneNumber) {
            val expirationTimeToUse = ExpiryUtil.ExpiryStatus.getExpiryEnumByTime(number.expiresAt)!!
            // EXPIRY and the two restore types go to separate unique work names, so work of one
            // type does not replace pending work of another for the same number.
            when (resolveNotificationType(number, expirationTimeToUse)) {
                ExpiryNotificationType.EXPIRY -> scheduleExpiryNotification(number, expirationTimeToUse)
                ExpiryNotificationType.NO_FEE_RESTORE -> scheduleNoFeeRestoreNotification(number)
                ExpiryNotificationType.FEE_RESTORE -> scheduleFeeRestoreNotification(number)
                ExpiryNotificationType.NONE -> {}
            }
        }

        private fun scheduleExpiryNotification(number: PhoneNumber, expirationTimeToUse: ExpiryUtil.ExpiryStatus) {
            // The value is used as seconds; a negative result returns before anything is enqueued,
            // leaving any earlier EXPIRY work for this number as it was.
            val delay = expirationTimeToUse.getAlarmTime(number.expiresAt).toInt()
            if (delay < 0) return
            // EXPIRATION_TIME carries the status ordinal, so the stored value depends on the
            // declaration order of the ExpiryStatus constants.
            val workRequest = createWorkRequestBuilder()
                .setInputData(
                    Data.Builder()
                        .putString("PHONE_ID", number.id)
                        .putBoolean("IS_RESTORE", false)
                        .putInt("EXPIRATION_TIME", expirationTimeToUse.ordinal)
                        .build()
                )
                .setInitialDelay(delay.toLong(), TimeUnit.SECONDS)
                .addTag(number.id)
                .build()

            // The unique name is the id followed by the constant name, e.g. id "42" gives
            // "42EXPIRY"; REPLACE cancels a pending request with that name, keeping at most one
            // EXPIRY request per number.
            WorkManager.getInstance(AllerenApp.instance.applicationContext)
                .enqueueUniqueWork(
                    number.id + ExpiryNotificationType.EXPIRY,
                    ExistingWorkPolicy.REPLACE, workRequest
                )
        }

        private fun scheduleFeeRestoreNotification(number: PhoneNumber) {
            val shouldNotify = shouldNotifyFeeRestore(
                number,
                AllerenApp.instance.settings().isNumberExpiredFeeNotificationEnabled
            )
            if (!shouldNotify) return
            // Schedule for the time the restore fee becomes active
            var initialDelay = (number.restoreFeeActiveAt - System.currentTimeMillis()) / 1000
            if (initialDelay < 0) { // restore fee is already active
                initialDelay = 0
            }
            // Both restore types send the same two keys, with IS_RESTORE true and no
            // EXPIRATION_TIME, so the payload alone does not say which restore it is.
            val workRequest =
                createWorkRequestBuilder().setInputData(
                    Data.Builder()
                        .putString("PHONE_ID", number.id)
                        .putBoolean("IS_RESTORE", true)
                        .build()
                ).setInitialDelay(initialDelay, TimeUnit.SECONDS)
                    .addTag(number.id)
                    .build()

            WorkManager.getInstance(AllerenApp.instance.applicationContext)
                .enqueueUniqueWork(
                    number.id + ExpiryNotificationType.FEE_RESTORE,
                    ExistingWorkPolicy.REPLACE, workRequest
                )
        }

        private fun scheduleNoFeeRestoreNotification(number: PhoneNumber) {
            val shouldNotify = shouldNotifyRestore(
                number, AllerenApp.instance.settings().isNumberExpiredNotificationEnabled
            )
            if (!shouldNotify) return
            // Schedule for the time the number can be restored with no fees
            var initialDelay = (number.expiresAt - System.currentTimeMillis()) / 1000
            if (initialDelay < 0) { // number can be restored with no fees right now
                initialDelay = 0
            }
            val workRequest =
                createWorkRequestBuilder().setInputData(
                    Data.Builder()
                        .putString("PHONE_ID", number.id)
                        .putBoolean("IS_RESTORE", true)
                        .build()
                ).setInitialDelay(initialDelay, TimeUnit.SECONDS)
                    .addTag(number.id)
                    .build()

            WorkManager.getInstance(AllerenApp.instance.applicationContext)
                .enqueueUniqueWork(
                    number.id + ExpiryNotificationType.NO_FEE_RESTORE,
                    ExistingWorkPolicy.REPLACE, workRequest
                )
        }

        // True only while the fee notification hasn't been shown, the number is restorable, the
        // setting is on and a no-fee restore is no longer possible; the last check makes it
        // exclusive with shouldNotifyRestore.
        private fun shouldNotifyFeeRestore(
            number: PhoneNumber,
            isNumberExpiredFeeNotificationEnabled: Boolean
        ): Boolean {
            return !number.shownRestoreFeeNotification
                    && number.isRestorable
                    && isNumberExpiredFeeNotificationEnabled
                    && !number.isRestorableWithNoFee
        }

        // Differs from shouldNotifyFeeRestore only in its shown flag and setting and in requiring
        // isRestorableWithNoFee, so a number passes at most one of the two.
        private fun shouldNotifyRestore(
            number: PhoneNumber,
            isNumberExpiredNotificationEnabled: Boolean
        ): Boolean {
            return !number.shownRestoreNotification
                    && number.isRestorable
                    && isNumberExpiredNotificationEnabled
                    && number.isRestorableWithNoFee
        }

        /**
         * Reads a phone number and determines which notification needs to be scheduled.
         * @param phoneNumber
         * @param expirationTime Calculated from the expiration date time and the current time.
         */
        fun resolveNotificationType(
            phoneNumber: PhoneNumber?, expirationTime: ExpiryUtil.ExpiryStatus
        ): ExpiryNotificationType {
            if (phoneNumber == null)
                return ExpiryNotificationType.NONE
            // Will not schedule a restore/expire notification for:
            //  numbers that are subscriptions
            //  numbers that are expired (timed out) and not restorable
            val unableToScheduleNotification = (
                    phoneNumber.isSubscription()
                            || phoneNumber.isExpired && !phoneNumber.isRestorable
                    )
            if (unableToScheduleNotification)
                return ExpiryNotificationType.NONE

            // Any expiry status other than NONE wins over the restore checks, even for an expired
            // number. Example: expired, restorable, not free and status NONE gives FEE_RESTORE;
            // the same number restorable for free gives NO_FEE_RESTORE.
            if (ExpiryUtil.ExpiryStatus.NONE != expirationTime) {
                return ExpiryNotificationType.EXPIRY
            } else if (phoneNumber.isExpired && !phoneNumber.isRestorableWithNoFee) {
                return if (phoneNumber.isRestorable) {
                    ExpiryNotificationType.FEE_RESTORE
                } else ExpiryNotificationType.NONE
            }
            // Also reached by a number that is not expired and has status NONE;
            // scheduleNoFeeRestoreNotification still filters it through shouldNotifyRestore.
            return ExpiryNotificationType.NO_FEE_RESTORE
        }
    }

    /**
     * Constant names become part of unique work names, so renaming one stops REPLACE from matching
     * work enqueued under the old name.
     */
    enum class ExpiryNotificationType {
        EXPIRY,
        NO_FEE_RESTORE,
        FEE_RESTORE,
        NONE
    }


    /**
     * Returns at once; the database read and each enqueue happen later on serialIo.
     */
    fun scheduleAllNumbers() {
        // Without a current account, pending work for all accounts' numbers is cancelled instead
        if (TextUtils.isEmpty(AllerenApp.instance.currentAccountId())) {
            scheduleForAccounts()
            return
        }
        CoroutineScope(serialIo).launch {
            numbersDBTransaction.findAll().forEach {
                scheduleNotification(it)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun scheduleForNumber(number: PhoneNumber) {
        // Runs on the plain io dispatcher rather than serialIo, so it is not ordered against the
        // bulk schedule or cancel passes.
        CoroutineScope(dispatchersProvider.io()).launch {
            scheduleNotification(number)
        }
    }

    fun scheduleForAccounts() {
        CoroutineScope(serialIo).launch {
            // Each item returned by findAllAccounts is a PhoneNumber whose tagged work is
            // cancelled; nothing is rescheduled here.
            numbersDBTransaction.findAllAccounts().forEach {
                cancelNumberWork(it)
            }
        }
    }

    /**
     * Cancel work for a specific number.
     * @param number
     */
    fun cancelNumberWork(number: PhoneNumber) {
        // Because every request is tagged with the number id, this one call cancels the EXPIRY,
        // FEE_RESTORE and NO_FEE_RESTORE work together; it runs on the caller's thread.
        WorkManager.getInstance(AllerenApp.appContext()).cancelAllWorkByTag(number.id)
    }
}
