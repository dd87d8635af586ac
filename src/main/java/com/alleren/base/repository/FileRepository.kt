/*
 * Moves media files between app storage and remote services. It downloads event attachments and
 * thumbnails to local paths, hands files to the system DownloadManager, uploads files or bitmaps
 * to the media API and returns the URL the server reports, and manages a per-phone voicemail
 * greeting folder. Downloads end in writeFile, and all uploads go through doUpload. The suspend
 * wrappers move blocking java.io work onto the IO dispatcher from dispatchers. Companion helpers
 * turn media-service or S3 URLs into a "v1/media/..." path, and downloadFileToDevice uses that
 * result to decide whether to send a bearer token.
 */
package com.alleren.base.repository

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.JsonObject
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.http.apis.MediaApiService
import com.alleren.base.repository.token.TokenRepository
import com.alleren.release.R
import retrofit2.Call
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.alerts.CacheSizeProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alleren.base.core.app.DocumentUploadResource
import com.alleren.base.core.util.AttachmentUtils
import com.alleren.base.repository.http.entities.ErrorResponse
import kotlin.coroutines.CoroutineContext

class FileRepository(
    private val mediaApiService: MediaApiService,
    private val tokenRepository: TokenRepository,
    private val dispatchers: DispatchersProvider,
    okHttpClientBuilder: OkHttpClient.Builder
) : AllerenImageUploader {
    /**
     * Built once from the injected builder, so every unauthenticated download shares this client
     * and its connection pool.
     */
    private val okHttpClient = okHttpClientBuilder.build()

    companion object {
        const val DOWNLOADED_VOICEMAIL_GREETING_FOLDER = "voicemail_greetings"
        const val DOWNLOADED_VOICEMAIL_GREETING_FILE = "voicemail_greeting.wav"

        // Size cap in bytes for address document uploads; photoTooLarge rejects a file whose
        // length equals or exceeds it.
        const val addressDocsSizeLimit = 10485710L
        const val TAG = "FileRepository"
        private val allerenMediaUrl = Regex("https://media.production.example/(.*)")
        // Path-style S3 URL: group 1 is the bucket (the lazy group stops at the first slash) and
        // group 2 is the rest of the path.
        private val oldStyleS3Url = Regex("https://s3\\.amazonaws\\.com/(.*?)/(.*)")
        // Virtual-hosted S3 URL: the bucket is the host prefix before ".s3.amazonaws.com", and it
        // may contain dots because the lazy group grows until that literal suffix matches.
        private val newStyleS3Url = Regex("https://(.+?)\\.s3\\.amazonaws\\.com/(.*)")

        fun extractBucketAndKey(s3Url: String): Pair<String, String>? {
            val match = newStyleS3Url.find(s3Url) ?: oldStyleS3Url.find(s3Url)
            val bucket = match?.groupValues?.get(1)
            val key = match?.groupValues?.get(2)
            return if (bucket != null && key != null) Pair(bucket, key) else null
        }

        fun getMediaUriPath(url: String): String? {
            val match = allerenMediaUrl.find(url)
            if (match != null) {
                return match.groupValues[1]
            }
            val pair = extractBucketAndKey(url)
            if (pair != null) {
                val (bucket, key) = pair
                return "v1/media/$bucket/$key"
            }
            return null
        }
    }

    /**
     * Returns true only when the full-size file is written and, if the event has a thumbnail URL,
     * the thumbnail is written too; no thumbnail download is tried when the main one fails.
     */
    suspend fun download(event: Event): Boolean {
        // Download full-sized media
        val fullSizeSuccess = downloadUrl(event.url, event.attachmentPath)
        if (fullSizeSuccess) {
            // If thumbnail, download it too
            return if (!TextUtils.isEmpty(event.mediaThumbnail)) {
                Log.d(TAG, "event has thumbnail")
                downloadUrl(event.mediaThumbnail, event.thumbnailPath)
            } else true
        }
        return false
    }

    fun downloadFileToDevice(context: Context, event: Event) {
        // Becomes true only when the URL maps to a media path, so the Authorization header goes
        // only to the media host and never to plain S3 or other hosts.
        var hasAuth = false
        // check whether the url is a media service url
        val uri = event.url?.let {
            // S3 URLs are rewritten to fetch through the media host, and URLs that map to no path
            // are used as given.
            val maybePath = getMediaUriPath(it)
            if (!maybePath.isNullOrEmpty()) {
                hasAuth = true
                "https://media.production.example/${maybePath}"
            } else {
                it
            }
        }?.let {
            Uri.parse(it)
        }!!
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(uri)

        // This scope is not tied to any lifecycle, and the function returns before the request is
        // configured or enqueued.
        val scope = CoroutineScope(dispatchers.io())
        scope.launch {
            val authToken = tokenRepository.accessToken ?: ""
            // Outgoing events keep the URL's last path segment as the file name; other events get
            // an extension looked up by mediaType, so segment "abc" with extension "jpg" becomes
            // "abc.jpg".
            val filename = uri.lastPathSegment.let {
                if (event.direction == Event.Direction.Outgoing) {
                    it
                } else {
                    "%s.%s".format(it, CacheSizeProvider.mimeExtensions[event.mediaType])
                }
            }
            // The request is enqueued only when an access token exists, even for URLs that will
            // not carry the header.
            if (authToken.isNotEmpty()) {
                if (hasAuth) {
                    request.addRequestHeader("Authorization", "Bearer $authToken")
                }
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setTitle(context.getString(R.string.download_in_progress))
                    .setVisibleInDownloadsUi(true)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                downloadManager.enqueue(request)
            }
        }
        // Shown at once on the calling thread, independent of the background work above.
        Toast.makeText(
            context,
            context.getString(R.string.download_in_progress),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * These wrappers run the blocking File calls on the IO dispatcher, so callers may invoke them
     * from the main thread.
     */
    suspend fun isFileExists(filePath: String): Boolean {
        return withContext(dispatchers.io()) { exists(filePath) }
    }

    /**
     * Returns false when nothing exists at the path or when deletion throws.
     */
    suspend fun deleteFile(localPath: String): Boolean {
        return withContext(dispatchers.io()) {
            delete(localPath)
        }
    }

    /**
     * Replaces an existing target, and returns false when the source is missing or copying throws.
     */
    suspend fun copyFile(fromPath: String, toPath: String): Boolean {
        return withContext(dispatchers.io()) {
            copy(fromPath, toPath)
        }
    }

    suspend fun downloadUrl(uri: String, localFilePath: String): Boolean {
        // Runs FileRepositoryDownloadUrlBlock, built with this repository and both paths, on the
        // IO dispatcher and returns its Boolean result.
        return withContext(dispatchers.io(), FileRepositoryDownloadUrlBlock(uri, this, localFilePath))
    }

    /**
     * Returns true only when the media API response is successful and writeFile saves its body;
     * any exception is reported and yields false.
     */
    internal suspend fun authDownloadAndWriteFile(mediaUri: String, localFilePath: String): Boolean {
        var success = false
        Log.d(TAG, "FileRepository attempting download with mediaUri $mediaUri")
        try {
            val retrieveMediaResponse = mediaApiService.retrieveMedia(mediaUri)
            if (retrieveMediaResponse.isSuccessful()) {
                val responseBody = retrieveMediaResponse.body()
                Log.d(TAG, "download response ok, content-type is ${responseBody?.contentType()} writing to file at $localFilePath ...")
                success = writeFile(responseBody?.byteStream(), localFilePath)
            } else {
                Log.d(TAG, "download not successful")
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
        return success
    }

    /**
     * Same flow as authDownloadAndWriteFile, but it uses a plain GET on the shared OkHttpClient
     * with no token.
     */
    internal suspend fun noAuthDownloadAndWriteFile(mediaUri: String, localFilePath: String): Boolean {
        var success = false
        Log.d(TAG, "couldn't parse media uri from $mediaUri, falling back to regular download")
        try {
            val request = Request.Builder()
                    .url(mediaUri)
                    .build()

            // Runs the call synchronously while Firebase Performance Monitoring records it.
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            if (response.isSuccessful) {
                val responseBody = response.body
                Log.d(TAG, "download response ok, content-type is ${responseBody?.contentType()} writing to file at $localFilePath ...")
                success = writeFile(responseBody?.byteStream(), localFilePath)
            } else {
                Log.d(TAG, "download not successful")
            }
        } catch (e: Exception) {
            ErrorLogger.report(e)
        }
        return success
    }

    /**
     * Writes a file to disk at the provided attachment path.
     * @param inputStream (InputStream) of the file to write
     * @param attachmentPath (String) where the file should be written
     * @return (Boolean) true if file was successfully written
     */
    private fun writeFile(inputStream: InputStream?, attachmentPath: String): Boolean {
        try {
            if (inputStream == null) {
                return false
            }

            // Missing parent directories are created first; if that fails, FileOutputStream throws
            // and the catch returns false.
            val attachmentFile = File(attachmentPath)

            // This is how we create the directories structure for our attachments
            attachmentFile.parentFile?.mkdirs()

            // Copy the bits
            inputStream.use { input ->
                FileOutputStream(attachmentFile).use { output ->
                    input.copyTo(output)
                }
            }
            // The use blocks close both streams, on success and on exceptions alike.
            return true
        } catch (e: Exception) {
            Log.e(TAG, "error writing file at $attachmentPath", e)
            ErrorLogger.report(e)
            return false
        }
    }

    /**
     * Phone id "p1" gives "<app directory>/voicemail_greetings/p1".
     */
    fun getDownloadedGreetingFolderPath(phoneId: String): String = "${AllerenApp.getAppDirectoryPath()}/$DOWNLOADED_VOICEMAIL_GREETING_FOLDER/$phoneId"

    private fun parseFileNameFromUrl(voicemailUrl: String?): String? {
        return voicemailUrl?.let { url ->
            Uri.parse(url)?.lastPathSegment
        }
    }

    /**
     * Takes the file name from the URL, so ".../greetings/hello.wav" becomes ".../p1/hello.wav";
     * it falls back to the default name when the URL has no last segment.
     */
    fun getDownloadedGreetingFilePath(voicemailUrl: String, phoneId: String): String =
        getDownloadedGreetingFolderPath(phoneId) + "/" + (parseFileNameFromUrl(voicemailUrl) ?: DOWNLOADED_VOICEMAIL_GREETING_FILE)

    /**
     * Empties the folder and then creates it. mkdirs returns false when the directory already
     * exists, so false can mean the folder was already present.
     */
    suspend fun prepareGreetingFolder(phoneId: String): Boolean {
        return withContext(dispatchers.io()) {
            val path = getDownloadedGreetingFolderPath(phoneId)
            // clearDirectoryContents only builds a lambda; without invoke() nothing would be
            // deleted.
            clearDirectoryContents(path).invoke()
            mkdirs(path)
        }
    }

    private fun photoTooLarge(filesize: Long): Boolean = filesize >= addressDocsSizeLimit

    /**
     * Uploads the address document the camera last wrote (AttachmentUtils.createImageUri) as a
     * private file; the resource carries the uploaded file's URL.
     */
    fun uploadAddressDocsImage(context: CoroutineContext): LiveData<DocumentUploadResource> = liveData(context) {
        emit(DocumentUploadResource().loading())
        val file = AttachmentUtils.addressDocumentFile(AllerenApp.getAppContext())
        val error = ErrorResponse().apply { message = AllerenApp.getAppContext().getString(R.string.errorUploadingImage) }
        // A missing or oversized photo fails at once, before any network call.
        if (!file.exists() || photoTooLarge(file.length())) {
            emit(DocumentUploadResource().error(error))
            return@liveData
        }
        // upload blocks on its network call, so it runs on the IO dispatcher; true requests
        // private read access.
        val url = withContext(dispatchers.io()) { upload(file.path, "image/jpeg", true) }
        emit(if (url != null) DocumentUploadResource().success(url) else DocumentUploadResource().error(error))
    }

    /**
     * The file is read only when the request body is written during doUpload. The form field name
     * "upload" is the same one uploadImage uses.
     */
    fun upload(localFilePath: String, contentType: String, isPrivateRead: Boolean): String? {
        val file = File(localFilePath)
        val requestBody = file.asRequestBody(contentType.toMediaType())
        val part: MultipartBody.Part = MultipartBody.Part.Companion.createFormData("upload", file.name, requestBody)
        return doUpload(part, isPrivateRead, localFilePath)
    }

    /**
     * Compresses to JPEG at quality 90 and then recycles the bitmap, so the caller must not use it
     * after this call. "image.jpg" is both the part's file name and the label in logs.
     */
    override fun uploadImage(bitmap: Bitmap): String? {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
        bitmap.recycle()

        val reqBody = baos.toByteArray().toRequestBody("image/jpeg".toMediaType())
        val part: MultipartBody.Part = MultipartBody.Part.Companion.createFormData("upload", "image.jpg", reqBody)
        return doUpload(part, false, "image.jpg")
    }

    /**
     * Blocks the calling thread on call.execute(). It returns the string in the JSON body's "file"
     * field, or null on an HTTP error, an exception or a missing field.
     */
    private fun doUpload(fileToUpload: MultipartBody.Part, isPrivateRead: Boolean, fileName: String): String? {
        val call: Call<JsonObject> = mediaApiService.uploadMedia(fileToUpload, isPrivateRead)
        try {
            val response: Response<JsonObject> = call.execute()
            if (response.isSuccessful()) {
                Log.d(TAG, "uploading $fileName successful")
                val data = response.body()
                Log.d(TAG, "response data: $data")
                return data?.get("file")?.asString
            } else {
                Log.d(TAG, "failed to upload attachment")
            }
        } catch (e: Exception) {
            Log.d(TAG, "Exception trying to upload attachment $e")
            ErrorLogger.report(e)
        }

        return null
    }

    private fun exists(path: String): Boolean = File(path).exists()

    private fun isDirectory(path: String): Boolean = File(path).isDirectory

    private fun listFiles(path: String): Array<File>? = File(path).listFiles()

    private fun delete(path: String): Boolean {
        return try {
            val pathFile = File(path)
            if (pathFile.exists()) {
                pathFile.delete()
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "Error deleting file at $path", e)
            false
        }
    }

    /**
     * Deletes only the direct children; a subdirectory that still holds files stays, because
     * File.delete fails on a non-empty directory.
     */
    private fun clearDirectoryContents(directoryPath: String): () -> Unit =
        {
            if (exists(directoryPath) && isDirectory(directoryPath)) {
                val files = listFiles(directoryPath)
                files?.forEach { file ->
                    delete(file.absolutePath)
                }
            }
        }

    private fun mkdirs(path: String): Boolean = File(path).mkdirs()

    /**
     * Kotlin's copyTo creates missing parent directories of the target, and overwrite=true
     * replaces an existing file.
     */
    private fun copy(fromPath: String, toPath: String): Boolean {
        return try {
            val fromFile = File(fromPath)
            val toFile = File(toPath)
            if (fromFile.exists()) {
                fromFile.copyTo(toFile, true)
                true
            } else false
        } catch (e: Exception) {
            Log.e(TAG, "Error copying file from $fromPath to $toPath", e)
            false
        }
    }
}
