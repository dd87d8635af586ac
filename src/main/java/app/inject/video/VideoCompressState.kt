package app.inject.video

import java.io.File

/** The video recorder's compression state: whether a compression runs, and its result file once done. */
data class VideoCompressState(
    val isLoading: Boolean = false,
    val file: File? = null,
)
