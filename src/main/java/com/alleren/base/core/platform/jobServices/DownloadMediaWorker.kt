/*
 * Downloads the media attachment of one messaging event in the background and records the outcome.
 * doWork parses the event from JSON input, and downloadMediaIfNeeded reloads the stored event and
 * downloads the file on the IO dispatcher. On success it saves the file paths and media metadata
 * and posts a completion DownloadEvent; on failure markDownloadFailed stores an error and posts a
 * failure event. The downloadFailed field carries the outcome back to doWork, which chooses
 * between retrying and succeeding, so it is read only after the download has finished.
 */
package com.alleren.base.core.platform.jobServices

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.MediaMetaData
import com.alleren.base.repository.http.apis.DownloadMediaService
import java.io.IOException
import app.events.DownloadEvent
import app.events.EntityAction
import kotlinx.coroutines.withContext
import app.analytics3.DispatchersProvider
import app.ui.text.StringUtils
import app.analytics4.ErrorLogger

class DownloadMediaWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val generator: AppNotificationManager,
    private val fileRepository: FileRepository,
    private val dispatchersProvider: DispatchersProvider,
) : CoroutineWorker(context, workerParams) {

    /**
     * Set by markDownloadFailed and never reset within this worker instance; doWork turns it into
     * Result.retry.
     */
    private var downloadFailed = false

    private suspend fun downloadMediaIfNeeded(event: Event, showMMSNotification: Boolean) {

        // Events without a local id or URL, or that already have a local file, need no download,
        // so only the notification (if requested) is shown.
        if (event.getLocalId() == null || TextUtils.isEmpty(event.getUrl())
            || StringUtils.isNotEmpty(event.getLocalFileLocation())
        ) {
            showNotification(event, showMMSNotification)
            return
        }

        // The stored copy is re-read because the passed event came from JSON. If it has since been
        // deleted, nothing happens and the work still succeeds.
        val actual = EventsDBTransaction.getLocalEventByLocalID(event.getLocalId())
        if (actual == null) {
            return
        }
        // The stored event may already hold the downloaded file even though the JSON copy did not.
        if (StringUtils.isNotEmpty(actual.getLocalFileLocation())) {
            showNotification(actual, showMMSNotification)
            return
        }
        // The worker waits for the download to finish, so its outcome reaches the worker result.
        withContext(dispatchersProvider.io()) {
            val hadSuccess =
                fileRepository.download(actual)
            // On success the stored event gets the attachment and thumbnail paths, a cleared error
            // and the current time before it is saved and the completion is broadcast.
            if (hadSuccess) {
                try {
                    val locFile = actual.getAttachmentPath()
                    val locThumb = actual.getThumbnailPath()
                    actual.setLocalFileLocation(locFile)
                    actual.setLocalThumbnailLocation(locThumb)
                    actual.setLocalError(MessagingError.NONE)
                    actual.setLocalFileTimeStamp(System.currentTimeMillis())
                    saveMediaMetadata(actual, locFile!!)
                    EventsDBTransaction.save(actual, false)
                    org.greenrobot.eventbus.EventBus.getDefault().post(DownloadEvent(actual, EntityAction.DOWNLOAD_COMPLETE))
                    showNotification(actual, showMMSNotification)
                } catch (ex: IOException) {
                    logDownloadException(actual, ex)
                } catch (ex: NegativeArraySizeException) {
                    logDownloadException(actual, ex)
                }
            } else {
                reportDownloadProblem(actual)
            }
        }
    }

    /**
     * Used when the repository reports an unsuccessful download without throwing.
     */
    private fun reportDownloadProblem(event: Event) {
        ErrorLogger.report(Throwable("Problem downloading event."))
        markDownloadFailed(event)
    }

    private fun logDownloadException(event: Event, ioException: Exception) {
        Log.e(
            DownloadMediaService::class.java.name,
            "DownloadFile IOException : " + ioException.localizedMessage
        )
        ioException.printStackTrace()

        ErrorLogger.report(ioException)

        markDownloadFailed(event)
    }

    /**
     * Stores dimensions, rotation and duration for the downloaded file, keyed by its path, with
     * zeros for fields the media type lacks: for example, a photo gets rotation 0 and duration 0,
     * and audio gets width and height 0. Other types store nothing.
     */
    private fun saveMediaMetadata(event: Event, locFile: String) {

        when {
            event.isMediaTypePhoto -> {
                val dim = MediaMetaData.getImageDimension(locFile)
                MediaMetaData.getDao().insertOrReplace(
                    MediaMetaData(
                        locFile, event.getMediaType(), dim.width, dim.height, 0, 0
                    )
                )
            }

            event.isMediaTypeVideo -> {
                val info = MediaMetaData.processVideoInfo(locFile)
                MediaMetaData.getDao().insertOrReplace(
                    MediaMetaData(
                        locFile,
                        event.getMediaType(),
                        info.width,
                        info.height,
                        info.rotation,
                        info.duration
                    )
                )
            }

            event.isMediaTypeAudio -> {
                val info =
                    MediaMetaData.processAudioInfo(locFile)
                MediaMetaData.getDao().insertOrReplace(
                    MediaMetaData(
                        locFile, event.getMediaType(), 0, 0, 0, info.duration.toLong()
                    )
                )
            }

            else -> {
                Log.d("DownloadMediaWorker", "onHandleWork event of unknown type")
            }
        }
    }

    /**
     * Persists the error state and announces DOWNLOAD_FAILED to listeners; setting downloadFailed
     * also makes doWork return retry.
     */
    private fun markDownloadFailed(event: Event) {
        downloadFailed = true
        event.setLocalError(MessagingError.DOWNLOADERROR)
        EventsDBTransaction.save(event, false)
        org.greenrobot.eventbus.EventBus.getDefault().post(DownloadEvent(event, EntityAction.DOWNLOAD_FAILED))
    }

    private fun showNotification(event: Event, showNotification: Boolean) {
        if (showNotification) {
            generator.showEventNotification(event)
        }
    }

    override suspend fun doWork(): Result {
        // Expects an Event serialized with Gson under "event" and an optional
        // "showMMSNotification" flag that defaults to false.
        val eventJson = inputData.getString("event")
        if (eventJson != null) {
            // Malformed JSON fails the work permanently instead of retrying it.
            val event = try {
                Gson().fromJson(eventJson, Event::class.java)
            } catch (e: Exception) {
                ErrorLogger.report(Throwable("Failed to parse event JSON", e))
                return Result.failure()
            }

            if (event != null) {
                downloadMediaIfNeeded(event, inputData.getBoolean("showMMSNotification", false))
                // A failed download returns retry so that WorkManager schedules the work again; a
                // skipped or successful download returns success.
                return if (downloadFailed) Result.retry() else Result.success()
            }
        }
        // A missing "event" input, or JSON that parses to null, also fails the work.
        return Result.failure()
    }

    companion object
}
