/*
 * Periodically deletes the cached attachment and thumbnail files of stale events and clears their
 * local references in the database. createCleanupRequest builds a periodic request at the interval
 * taken from ExpiryUtil. Each run calls clearStaleEvents, which passes every stale event with
 * attachments through clearLocalFiles and bulk-saves the returned copies.
 */
package com.alleren.base.core.platform.jobServices

import android.content.Context
import android.text.TextUtils
import androidx.work.PeriodicWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.alleren.base.core.util.ExpiryUtil
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import java.io.File
import java.util.concurrent.TimeUnit

class LocalFileCacheCleanUpWorker(appContext: Context, params: WorkerParameters) :
    Worker(appContext, params) {

    override fun doWork(): Result {
        clearStaleEvents()
        // The run reports success whatever clearStaleEvents does, unless it throws.
        return Result.success()
    }

    companion object {

        /**
         * Used only as the repeat interval of the periodic request, not as an age check on
         * individual files.
         */
        private var cacheMaxAgeSeconds: Long = ExpiryUtil.ExpiryStatus.HOUR24.seconds

        @JvmStatic
        fun createCleanupRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequest.Builder(
                LocalFileCacheCleanUpWorker::class.java,
                cacheMaxAgeSeconds, TimeUnit.SECONDS
            ).build()
        }

        /**
         * Synchronized on the companion so concurrent callers do not clear files at the same time.
         * Each file is deleted only if it exists, its path is nulled even when the file was
         * already gone, the file key is always cleared, and a new Event built from the modified
         * one is returned.
         */
        @JvmStatic
        @Synchronized
        fun clearLocalFiles(event: Event): Event {
            if (!TextUtils.isEmpty(event.getLocalFileLocation())) {
                val file = File(event.getLocalFileLocation().orEmpty())
                if (file.exists()) {
                    file.delete()
                }
                event.setLocalFileLocation(null)
            }
            if (!TextUtils.isEmpty(event.getLocalThumbnailLocation())) {
                val file = File(event.getLocalThumbnailLocation().orEmpty())
                if (file.exists()) {
                    file.delete()
                }
                event.setLocalThumbnailLocation(null)
            }
            event.setLocalFileKey(null)
            return Event(event)
        }

        @JvmStatic
        fun clearStaleEvents() {
            // Each stale event with attachments has its files deleted; the cleared copies are saved.
            val cleanEvents =
                EventsDBTransaction.getAllStaleMessageEventsWithAttachments().map { event ->
                    return@map clearLocalFiles(event)
                }
            EventsDBTransaction.bulkSave(cleanEvents)
        }
    }
}
