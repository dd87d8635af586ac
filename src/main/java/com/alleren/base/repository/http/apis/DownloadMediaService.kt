/*
 * Hands an Event to DownloadMediaWorker in the background: it serializes the event to JSON and
 * enqueues a one-time WorkManager request carrying that JSON and a notification flag as input.
 */
package com.alleren.base.repository.http.apis

import android.util.Log

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.jobServices.DownloadMediaWorker
import com.alleren.base.repository.database.entities.Event

class DownloadMediaService {

    companion object {
        const val TAG = "DownloadMediaService"
        const val EXTRA_EVENT = "event"
        const val EXTRA_SHOW_NOTIFICATION = "showMMSNotification"

        @JvmStatic
        @JvmOverloads
        fun startDownloadService(event: Event?, showNotification: Boolean = false) {
            Log.d(TAG, "startDownloadService for $TAG")
            val context = AllerenApp.appContext
            // Gson turns a null event into the string "null", and Data.build throws if the input
            // exceeds WorkManager's size limit.
            val eventJson = Gson().toJson(event)

            val inputData = Data.Builder()
                .putString(EXTRA_EVENT, eventJson)
                .putBoolean(EXTRA_SHOW_NOTIFICATION, showNotification)
                .build()

            val downloadWork = OneTimeWorkRequest.Builder(DownloadMediaWorker::class.java)
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(context).enqueue(downloadWork)
        }
    }
}
