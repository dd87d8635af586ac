/*
 * Downloads the media file of a serialized Event carried in an intent, records where the file
 * landed along with its media metadata, and reports the outcome. handleDownload decides whether a
 * download is needed and runs it on the IO dispatcher. On success it saves the event and posts
 * DOWNLOAD_COMPLETE. Every failure goes through a handleDownloadFailure overload into
 * processEventOnDownloadFailure, which marks the error, saves the event and posts DOWNLOAD_FAILED.
 * A notification is shown only when the intent's showMMSNotification flag is true.
 */
package com.alleren.base.repository.http.apis

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.alleren.base.core.platform.notifications.NotificationGenerator
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.MediaMetaData
import app.analytics3.DispatchersProvider
import app.events.DownloadEvent
import app.events.EntityAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.analytics4.ErrorLogger
import org.greenrobot.eventbus.EventBus
import java.io.IOException

interface MediaDownloadingIntent {

    var generator: NotificationGenerator

    var fileRepository: FileRepository

    var dispatchersProvider: DispatchersProvider

    fun MediaDownloadingIntent.handleDownload(intent: Intent?) {
        val event = intent?.getSerializableExtra("event") as? Event ?: return // Ignore the intent if event is null
        val showNotification = intent.getBooleanExtra("showMMSNotification", false)
        // A download starts only when the event has a local id and a non-empty url but no local
        // file; otherwise only the notification step runs.
        if (event.localId != null && !TextUtils.isEmpty(event.url) && TextUtils.isEmpty(event.localFileLocation)) {
            // If no stored event matches the local id, the method ends with no download and no
            // notification.
            val localEvent = EventsDBTransaction.getLocalEventByLocalID(event.localId) ?: return
            // Double check the local cache to see if the file has been downloaded already
            if (TextUtils.isEmpty(localEvent.localFileLocation)) {
                // The coroutine runs on a new scope and is not awaited, so handleDownload returns
                // before the download finishes.
                CoroutineScope(dispatchersProvider.io()).launch {
                    // A false result goes to the overload that logs a generic Throwable, since no
                    // exception exists here.
                    if (fileRepository.download(event)) {
                        try {
                            val filePath = event.attachmentPath
                            val thumbPath = event.thumbnailPath
                            event.localFileLocation = filePath
                            event.localThumbnailLocation = thumbPath
                            event.localError = MessagingError.NONE
                            event.localFileTimeStamp = System.currentTimeMillis()
                            // Metadata is written before the event is saved, so an IOException
                            // here skips the save and the completion post and marks the event as
                            // failed.
                            processAndSaveMetadata(event, filePath!!)

                            EventsDBTransaction.save(event, false)
                            EventBus.getDefault().post(DownloadEvent(event, EntityAction.DOWNLOAD_COMPLETE))
                            showNotification(event, showNotification)
                        } catch (e: IOException) {
                            handleDownloadFailure(event, e)
                        } catch (e: NegativeArraySizeException) {
                            handleDownloadFailure(event, e)
                        }
                    } else {
                        handleDownloadFailure(event)
                    }
                }
            } else {
                // The file is already stored, so the notification uses the stored event rather
                // than the intent's copy, which lacks the local location.
                showNotification(localEvent, showNotification)
            }
        } else {
            showNotification(event, showNotification)
        }
    }

    fun handleDownloadFailure(event: Event) {
        ErrorLogger.logException(Throwable("Problem downloading event."))
        processEventOnDownloadFailure(event)
    }

    fun handleDownloadFailure(event: Event, e: Exception) {
        Log.e(DownloadMediaService::class.java.name, "DownloadFile IOException : " + e.localizedMessage)
        e.printStackTrace()
        ErrorLogger.logException(e)
        processEventOnDownloadFailure(event)
    }

    /**
     * Only the first matching flag counts, checked in the order photo, video, audio. Photos store
     * zero rotation and duration, and audio stores zero width, height and rotation. An unknown
     * type stores nothing and is only logged.
     */
    fun processAndSaveMetadata(event: Event, fileLocation: String) {
        when {
            event.isMediaTypePhoto -> {
                val size = MediaMetaData.getImageDimension(fileLocation)
                MediaMetaData.getDao().insertOrReplace(MediaMetaData(fileLocation, event.mediaType, size.width, size.height, 0, 0))
            }
            event.isMediaTypeVideo -> {
                val data = MediaMetaData.processVideoInfo(fileLocation)
                MediaMetaData.getDao().insertOrReplace(MediaMetaData(fileLocation, event.mediaType, data.width, data.height, data.rotation, data.duration))
            }
            event.isMediaTypeAudio -> {
                val data = MediaMetaData.processAudioInfo(fileLocation)
                MediaMetaData.getDao().insertOrReplace(MediaMetaData(fileLocation, event.mediaType, 0, 0, 0, data.duration.toLong()))
            }
            else -> {
                Log.d("DownloadMediaJIService", "onHandleWork event of unknown type")
            }
        }
    }

    fun processEventOnDownloadFailure(event: Event) {
        // The failed state is saved before the post, so listeners reading the database see
        // DOWNLOADERROR.
        event.localError = MessagingError.DOWNLOADERROR
        EventsDBTransaction.save(event, false)
        EventBus.getDefault().post(DownloadEvent(event, EntityAction.DOWNLOAD_FAILED))
    }

    /**
     * The flag comes from the intent extra showMMSNotification, which defaults to false when
     * absent.
     */
    fun showNotification(event: Event, showNotification: Boolean) {
        if (showNotification) {
            generator.generateNotification(event)
        }
    }
}
