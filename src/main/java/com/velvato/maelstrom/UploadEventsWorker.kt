/*
 * Uploads stored events to the Maelstrom API in batches of 100. After each successful upload it
 * deletes the sent batch and calls itself again. It returns success once the store is empty. A
 * failed response returns retry, so WorkManager reschedules the job.
 */
package com.velvato.maelstrom

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velvato.maelstrom.db.transactions.MaelstromEventsTransactions

class UploadEventsWorker(context: Context,params: WorkerParameters) : CoroutineWorker(context,params) {

    private val tag = "UploadEventsWorker"
    private val batchSize = 100

    override suspend fun doWork(): Result {
        val events = MaelstromEventsTransactions.findAllBatched(batchSize)

        if (events.isEmpty()) {
            return Result.success()
        }

        val service = Maelstrom.getInstance().maelstromAPI

        Log.d(tag,"Sending EVENTS to MAELSTROM")
        val response = service!!.uploadEvents(events).execute()
        return if (response.isSuccessful) {
            MaelstromEventsTransactions.deleteFromList(events)
            // keep uploading until no events are left
            doWork()
        } else {
            Log.e(tag,"Events send to Maelstrom failed")
            // Nothing is deleted on failure, so the retry reads the same batch again.
            Result.retry()
        }
    }
}
