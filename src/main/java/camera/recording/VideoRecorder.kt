/*
 * Builds a CameraX preview and an HD-or-SD video capture bound to a lifecycle owner, records audio
 * and video into a file, and publishes progress through a state flow. initialize gets the camera
 * provider asynchronously and then calls start, and startRecording does nothing until start has
 * created the capture use case. Recorder events on the main thread drive the state: a Start event
 * sets RECORDING, and a Finalize event sets FINISHED with a stored URI or FAILED, unless
 * abortRecording has already marked the recording ABORTED. release unbinds the camera, closes any
 * active recording and shuts down the executor.
 */
package camera.recording

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import androidx.camera.core.AspectRatio
import androidx.camera.lifecycle.ProcessCameraProvider
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent

/**
 * VideoRecorder is responsible for initializing and managing video recording.
 *
 * @property surfaceProvider Provides surface for camera preview.
 * @property lifecycleOwner The lifecycle owner to bind camera lifecycle.
 */
class VideoRecorder(
    private val surfaceProvider: Preview.SurfaceProvider,
    private val lifecycleOwner: LifecycleOwner,
) : RecordingController {
    private lateinit var preview: Preview
    private lateinit var videoCapture: VideoCapture<Recorder>
    /**
     * Non-null while a recording from startRecording has not been stopped; startRecording uses
     * this to toggle.
     */
    private var recording: Recording? = null
    private var videoUri: Uri? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val recordingState: MutableStateFlow<RecordingState> = MutableStateFlow(RecordingState.NOT_RECORDING)
    /**
     * Only applied on the next start(), because switchCamera does not rebind.
     */
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private fun handleRecordingResult(finalizeEvent: VideoRecordEvent.Finalize) {
        // abortRecording sets ABORTED before the recorder's Finalize event arrives, so an aborted
        // recording's URI is not stored.
        if (recordingState.value == RecordingState.RECORDING_ABORTED) {
            return // Aborted recording, skip saving URI
        }

        if (!finalizeEvent.hasError()) {
            videoUri = finalizeEvent.outputResults.outputUri
            recordingState.value = RecordingState.RECORDING_FINISHED
            Log.d("VideoRecorderActivity", "Video capture succeeded: ${finalizeEvent.outputResults.outputUri}")
        } else {
            // stop() sets NOT_RECORDING and clears the recording, then FAILED overwrites that
            // state so observers see the failure.
            stop() // Ensure recording is stopped on failure
            recordingState.value = RecordingState.RECORDING_FAILED
            Log.e("VideoRecorderActivity", "Video capture failed: ${finalizeEvent.error}")
        }
    }

    private fun handleRecordEvent(recordEvent: VideoRecordEvent) {
        // Other recorder events, such as status updates, are ignored.
        when (recordEvent) {
            is VideoRecordEvent.Start -> {
                Log.d("VideoRecorderActivity", "Recording started")
                recordingState.value = RecordingState.RECORDING
            }

            is VideoRecordEvent.Finalize -> {
                handleRecordingResult(recordEvent)
            }
        }
    }

    override fun start() {
        preview = Preview.Builder().build()
        preview.setSurfaceProvider(surfaceProvider)

        val recorder = Recorder.Builder()
            .setQualitySelector(QualitySelector.fromOrderedList(listOf(Quality.HD, Quality.SD)))
            .setAspectRatio(AspectRatio.RATIO_16_9)
            .build()

        videoCapture = VideoCapture.withOutput(recorder)

        // cameraProvider stays null until initialize's listener runs, so a start() before then
        // builds use cases but binds nothing.
        cameraProvider?.unbindAll() // unbind before binding

        // Binding ties camera open and close to lifecycleOwner; the preceding unbindAll lets a
        // rebind, e.g. after switchCamera, replace the old use cases.
        cameraProvider?.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            videoCapture,
        )
    }

    override fun stop() {
        recording?.stop()
        recording = null
        // Runs synchronously, while the recorder's Finalize event arrives later through
        // handleRecordEvent.
        recordingState.value = RecordingState.NOT_RECORDING
    }

    override fun getCameraFacing(): CameraFacing {
        // Only the two default selectors are recognised; any other selector gives UNKNOWN.
        return when (cameraSelector) {
            CameraSelector.DEFAULT_BACK_CAMERA -> CameraFacing.BACK_CAMERA
            CameraSelector.DEFAULT_FRONT_CAMERA -> CameraFacing.FRONT_CAMERA
            else -> CameraFacing.UNKNOWN
        }
    }

    override fun clearVideoUri() {
        videoUri = null
    }

    override fun abortRecording() {
        stop()
        // Order matters: stop() first sets NOT_RECORDING, then ABORTED makes the later Finalize
        // event skip saving.
        recordingState.value = RecordingState.RECORDING_ABORTED
    }

    override fun getVideoUri(): Uri? = videoUri

    override fun switchCamera() {
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
    }

    override fun initialize(context: Context) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Runs on the main thread after the future completes, so get() returns without waiting.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            start()
        }, ContextCompat.getMainExecutor(context))
    }

    override fun isRecording() = recordingState.value == RecordingState.RECORDING

    override fun release() {
        try {
            cameraProvider?.unbindAll()
            cameraProvider = null
        } catch (e: Exception) {
            Log.w("VideoRecorderActivity", "Error while unbinding camera", e)
        }

        // Closing a Recording also stops it if it is still active.
        recording?.close()
        recording = null

        shutdownExecutor()
    }

    override fun resetState() {
        recordingState.value = RecordingState.NOT_RECORDING
    }

    override fun shutdownExecutor() {
        if (!executor.isShutdown) {
            executor.shutdown()
        }
    }

    /**
     * Starts audio-video recording into the given file,
     * or stops recording if it is already in progress.
     *
     * @param videoFile The actual file that will receive the audio-video output
     */
    override fun startRecording(context: Context, videoFile: File) {
        // Guards the lateinit field, which stays unset until start() has run.
        if (!::videoCapture.isInitialized) {
            return
        }

        // A second call while recording acts as stop.
        if (recording != null) {
            stop()
            return
        }

        val outputOptions = FileOutputOptions.Builder(videoFile).build()

        // withAudioEnabled requires the caller to already hold the audio recording permission.
        @SuppressLint("MissingPermission")
        val recordingTemp = videoCapture.output.let {
            it.prepareRecording(context, outputOptions)
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(context)) { recordEvent -> handleRecordEvent(recordEvent) }
        }

        recording = recordingTemp
    }

    /**
     * Returns the mutable flow itself, so callers can both observe the state and change it.
     */
    override fun getRecordingState(): MutableStateFlow<RecordingState> = recordingState
}
