/*
 * Runs queued media downloads in the background: enqueueWork hands an intent to JobIntentService,
 * and onHandleWork passes it to handleDownload from MediaDownloadingIntent, which relies on the
 * three injected fields.
 */
package com.alleren.base.core.platform.jobServices

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.alleren.base.core.platform.notifications.NotificationGenerator
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.http.apis.MediaDownloadingIntent
import dagger.android.AndroidInjection
import app.analytics3.DispatchersProvider
import javax.inject.Inject

class DownloadMediaJobIntentService : JobIntentService(), MediaDownloadingIntent {

    @Inject
    override lateinit var generator: NotificationGenerator

    @Inject
    override lateinit var fileRepository: FileRepository

    @Inject
    override lateinit var dispatchersProvider: DispatchersProvider

    override fun onHandleWork(intent: Intent) {
        handleDownload(intent)
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so the lateinit fields are set before any queued
        // intent reaches handleDownload.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    companion object Enqueuer {

        fun enqueueWork(context: Context, work: Intent) {
            // Every call passes the same job id, as JobIntentService expects one fixed id per
            // service class.
            JobIntentService.enqueueWork(context, DownloadMediaJobIntentService::class.java, 4121018, work)
        }
    }
}
