/*
 * Requests that VideoCompressViewModel.onEvent handles: import a video Uri, or delete a file.
 */
package com.alleren.base.number.messaging.videorecorder

import android.net.Uri
import java.io.File

sealed interface VideoEvent {
    data class CompressVideo(val inputUri: Uri, val parentFileDir: File) : VideoEvent
    data class DeleteFile(val file: File?) : VideoEvent
}
