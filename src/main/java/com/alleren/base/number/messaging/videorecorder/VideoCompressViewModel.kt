/*
 * Copies a video from a content Uri into a file under a directory the caller gives, running on
 * viewModelScope. Loading and the resulting file are published through one state flow, and each
 * failure is also sent once as an event. onEvent routes each VideoEvent to its handler.
 */
package com.alleren.base.number.messaging.videorecorder

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.FileRepository
import app.inject.video.UriFileImporter
import app.inject.video.VideoCompressState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.File

class VideoCompressViewModel(
    private val uriFileImporter: UriFileImporter,
    private val fileRepository: FileRepository,
) : ViewModel() {
    private val state = MutableStateFlow(VideoCompressState())
    val uiState = state.asStateFlow()

    /**
     * This is a shared flow with no replay, so an error emitted while nothing is collecting is not
     * kept for later collectors.
     */
    private val eventChannel = MutableSharedFlow<VideoRecorderEvent>()
    val events = eventChannel

    private fun compressVideo(inputUri: Uri, parentFileDir: File) {
        viewModelScope.launch {
            // Clearing file while setting isLoading stops the result of an earlier import from
            // showing while this one runs.
            state.value = state.value.copy(
                isLoading = true,
                file = null
            )
            // The cast is inside runCatching, so a result that is not a File fails the same way as
            // an error thrown by the import.
            runCatching { uriFileImporter.importUri(inputUri, parentFileDir) as File }
                .fold(
                    onSuccess = { file ->
                        state.value = state.value.copy(
                            isLoading = false,
                            file = file
                        )
                    },
                    onFailure = {
                        state.value = state.value.copy(
                            isLoading = false,
                            file = null
                        )
                        eventChannel.emit(VideoRecorderEvent.ShowGenericError.INSTANCE)
                    }
                )
        }
    }

    private fun deleteFile(file: File?) = viewModelScope.launch {
        // A null file makes this do nothing; the repository is given the file's absolute path.
        val absolutePath = file?.absolutePath ?: return@launch
        fileRepository.deleteFile(absolutePath)
    }

    fun onEvent(event: VideoEvent) {
        when (event) {
            is VideoEvent.CompressVideo -> compressVideo(event.inputUri, event.parentFileDir)
            is VideoEvent.DeleteFile -> deleteFile(event.file)
        }
    }
}
