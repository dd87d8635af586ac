/*
 * Records a video with the camera, then returns a compressed copy of it to the caller. The
 * activity asks for the microphone permission first, then the camera permission, and only then
 * starts the camera and attaches its button listeners. The camera's recordingState flow drives the
 * UI: RECORDING, FINISHED, FAILED and ABORTED each switch the screen to a matching mode. Accepting
 * a take sends its URI to the view model for compression. When uiState later carries the
 * compressed file, the raw recording is deleted and that file is set as the activity's result.
 */
package com.alleren.base.number.messaging.videorecorder

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alleren.base.core.util.AppSettingsLauncher
import com.alleren.release.R
import dagger.android.AndroidInjection
import app.ui.binding.VideoRecorderBinding
import app.permission.PermissionHelper
import camera.recording.CameraFacing
import camera.recording.RecordingController
import camera.recording.RecordingState
import camera.recording.VideoRecorder
import app.viewutil.PermissionSettingsDialog
import app.viewutil.applySystemBarPadding
import app.viewutil.collectWithLifecycle
import app.viewutil.getDrawableCompat
import app.viewutil.setUpEdgeToEdge
import app.viewutil.showToast
import java.io.File
import javax.inject.Inject

class VideoRecorderActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var permissionHelper: PermissionHelper

    private lateinit var binding: VideoRecorderBinding
    private lateinit var camera: RecordingController

    /**
     * The path handed to startRecording on the latest take. It stays null until the first take,
     * and it is the file that stopRecording asks the view model to delete.
     */
    private var recordingFile: File? = null
    /**
     * viewModels resolves lazily, so the factory is read on first access; that access must come
     * after AndroidInjection.inject has filled viewModelFactory.
     */
    private val viewModel: VideoCompressViewModel by viewModels { viewModelFactory }

    /**
     * Registered in a field initializer, because launchers must be registered before the activity
     * is started. The settings screen's result is ignored: whatever the user changed, the
     * permission check simply runs again.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        checkPermissionsAndStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUpEdgeToEdge(this)
        super.onCreate(savedInstanceState)

        AndroidInjection.inject(this)
        binding = VideoRecorderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.applySystemBarPadding()

        // The camera must exist before observeCameraState reads its recordingState.
        camera = VideoRecorder(binding.previewView.surfaceProvider, this)

        observeCameraState()
        observeViewModel()

        // With both permissions already granted, the camera starts at once; otherwise the request
        // chain below leads to startCamera once both are granted.
        if (hasPermissions()) {
            startCamera()
        } else {
            checkPermissionsAndStart()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkPermissionsAndStart()
        // The helper's queue waits for this result before it shows any later request; reported
        // after the re-check, so a re-request of a permission denied for good is not queued again.
        permissionHelper.reportPermissionResult(
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED },
            requestCode
        )
    }

    override fun onDestroy() {
        camera.release()
        super.onDestroy()
    }

    /**
     * A take in progress is aborted whenever the activity pauses; an idle camera is left alone.
     */
    override fun onPause() {
        super.onPause()
        pauseRecording()
    }

    /**
     * Insets can change, for example on rotation, so the system bar padding is computed again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.root.applySystemBarPadding()
    }

    /**
     * Listeners are attached only after the camera is started, so the buttons do nothing while
     * permissions are still missing.
     */
    private fun startCamera() {
        camera.initialize(this)
        bindCameraUseCases()
        bindClickListeners()
    }

    private fun pauseRecording() {
        if (camera.isRecording())
            camera.abortRecording()
    }

    /**
     * NOT_RECORDING leaves the UI as it is; FAILED closes the activity, and ABORTED deletes the
     * take and restores the idle UI.
     */
    private fun observeCameraState() {
        camera.recordingState.collectWithLifecycle(this) {
            when (camera.recordingState.value) {
                RecordingState.RECORDING -> startRecordingUi()
                RecordingState.NOT_RECORDING -> {
                    // no-op
                }
                RecordingState.RECORDING_FAILED -> showErrorAndFinish()
                RecordingState.RECORDING_FINISHED -> showRecordingFinished()
                RecordingState.RECORDING_ABORTED -> abortRecording()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.uiState.collectWithLifecycle(this) { state ->
            showLoading(state.isLoading)
            // A non-null file means compression has finished: the raw take is deleted first, then
            // the compressed file is returned.
            state.file?.let {
                stopRecording()
                finishWithResult(it)
            }
        }
        viewModel.events.collectWithLifecycle(this) { event ->
            if (event is VideoRecorderEvent.ShowGenericError) {
                showToast(R.string.errorMessage)
            }
        }
    }

    /**
     * Without a recorded URI, pressing accept does nothing.
     */
    private fun acceptRecordedVideo() {
        camera.videoUri?.let { tempUri ->
            viewModel.onEvent(VideoEvent.CompressVideo(tempUri, filesDir))
        }
    }

    private fun showLoading(isLoading: Boolean) {
        binding.loadingSpinner.isVisible = isLoading
    }

    /**
     * The icon is chosen after the switch, so it shows the facing now in use, e.g. the front icon
     * once the front camera is active.
     */
    private fun switchCamera() {
        unbindCameraUses()
        binding.cameraSwitch.setImageDrawable(
            if (camera.cameraFacing == CameraFacing.FRONT_CAMERA)
                getDrawableCompat(this, R.drawable.ic_camera_front_24dp)
            else
                getDrawableCompat(this, R.drawable.ic_camera_rear_24dp)
        )
    }

    private fun abortRecording() {
        stopRecording()
        resetUi()
    }

    private fun showErrorAndFinish() {
        Toast.makeText(this, R.string.errorMessage, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Start is disabled until the user retakes or accepts, so a second take cannot begin over an
     * unhandled one.
     */
    private fun showRecordingFinished() {
        binding.videoRetake.isVisible = true
        binding.startStopButton.background = getDrawableCompat(this, R.drawable.record_button_inactive)
        binding.startStopButton.isEnabled = false
        binding.stopIcon.isVisible = false
        binding.videoAccept.isVisible = true
        stopTimer()
    }

    /**
     * If the preview cannot give a bitmap, the function returns early and the live preview stays
     * visible.
     */
    private fun showFrozenFrame() {
        val bitmap = binding.previewView.bitmap ?: return

        binding.frozenFrame.setImageBitmap(bitmap)
        binding.frozenFrame.isVisible = true
        binding.previewView.isVisible = false
    }

    private fun showPreview() {
        binding.frozenFrame.isVisible = false
        binding.previewView.isVisible = true
    }

    private fun unbindCameraUses() {
        camera.switchCamera()
        bindCameraUseCases()
    }

    private fun startRecordingUi() {
        startTimer()
        binding.cameraSwitch.isVisible = false
        binding.stopIcon.isVisible = true
        binding.startStopButton.background = getDrawableCompat(this, R.drawable.record_button_active)
    }

    /**
     * Stopping only freezes the last frame; the finished-take UI follows from the
     * RECORDING_FINISHED state.
     */
    private fun toggleRecording() {
        if (camera.isRecording()) {
            camera.stop()
            showFrozenFrame()
        } else {
            // A millisecond timestamp keeps each take's name distinct, e.g. at 12345 ms the name
            // is "Video_12345.mp4" under filesDir.
            val filename = "Video_" + System.currentTimeMillis() + ".mp4"
            val file = File(filesDir, filename)
            recordingFile = file

            camera.startRecording(this, file)
        }
    }

    /**
     * Deletes the current take, clears the camera's recording state and returns to the idle UI.
     */
    private fun retakeVideo() {
        stopRecording()
        camera.resetState()
        resetUi()
    }

    /**
     * The File goes into the intent as a Serializable extra under EXTRA_VIDEO_FILE.
     */
    private fun finishWithResult(outputFile: File) {
        setResultVideo(outputFile)
        camera.release()
        finish()
    }

    /**
     * The guard on videoUri means deletion runs only while a take is held; once the URI is
     * cleared, further calls send no DeleteFile.
     */
    private fun stopRecording() {
        if (camera.videoUri != null) {
            viewModel.onEvent(VideoEvent.DeleteFile(recordingFile))
            camera.clearVideoUri()
        }
    }

    private fun hasPermissions(): Boolean {
        return PermissionHelper.isRecordAudioGranted(this)
                && PermissionHelper.isCameraGranted(this)
    }

    /**
     * Audio is checked first, so with both permissions missing, the camera request comes only on a
     * later pass, after the audio result has triggered this check again.
     */
    private fun checkPermissionsAndStart() {
        when {
            !PermissionHelper.isRecordAudioGranted(this) -> requestPermissionsWithRationale()
            !PermissionHelper.isCameraGranted(this) -> requestCameraPermission()
            else -> startCamera()
        }
    }

    private fun requestPermissionsWithRationale() {
        // Once the user has denied the permission (a rationale is due), they are sent to a settings
        // dialog, and dismissing it closes the recorder. Otherwise (never asked yet) the permission
        // sheet leads to the runtime prompt.
        if (permissionHelper.shouldShowRecordAudioRationale(this))
            PermissionSettingsDialog.show(this, permissionLauncher) { finish() }
        else
            permissionHelper.showRecordAudioDialogNoListener(this)
    }

    /**
     * Unlike audio, a due rationale for the camera opens app settings straight away, with no
     * dialog; on return, the launcher runs the check again.
     */
    private fun requestCameraPermission() {
        if (permissionHelper.shouldShowCameraRationale(this))
            AppSettingsLauncher.launch(this, permissionLauncher)
        else
            permissionHelper.showCameraDialogNoListener(this)
    }

    private fun setResultVideo(outputFile: File) {
        Intent().apply {
            putExtra(EXTRA_VIDEO_FILE, outputFile)
        }.also { intent ->
            setResult(RESULT_OK, intent)
        }
    }

    /**
     * Any exception from starting the camera, at launch or on a switch, is logged, shown as a
     * toast and closes the activity.
     */
    private fun bindCameraUseCases() {
        try {
            camera.start()
        } catch (e: Exception) {
            Log.e(TAG, "Error while binding camera uses", e)
            showToast(R.string.errorMessage)
            finish()
        }
    }

    private fun bindClickListeners() {
        binding.cameraSwitch.setOnClickListener { switchCamera() }
        binding.videoRetake.setOnClickListener { retakeVideo() }
        binding.startStopButton.setOnClickListener { toggleRecording() }
        binding.videoAccept.setOnClickListener { acceptRecordedVideo() }
    }

    /**
     * Resetting the timer base to now makes the stopped chronometer read zero.
     */
    private fun resetUi() {
        showPreview()
        stopTimer()
        binding.timer.base = SystemClock.elapsedRealtime()

        binding.startStopButton.isEnabled = true
        binding.cameraSwitch.isVisible = true
        binding.videoRetake.isVisible = false
        binding.videoAccept.isVisible = false
        binding.stopIcon.isVisible = false
        binding.startStopButton.background = getDrawableCompat(this, R.drawable.record_button_inactive)
    }

    private fun startTimer() {
        binding.timer.base = SystemClock.elapsedRealtime()
        binding.timer.start()
    }

    private fun stopTimer() {
        binding.timer.stop()
    }

    companion object {
        const val EXTRA_VIDEO_FILE = "EXTRA_VIDEO_FILE"
        private const val TAG = "VideoRecorderActivity"
    }

}
